/*
 * Calls querySecond on each target and stores the result in the controller's secondResult,
 * overwriting it each time, so AudioController.querySecond returns the last answer.
 */
package app.util.io;

class QuerySecondCommand implements Notifier.Listener<AudioController.Target> {
   final AudioController ctl;
   final int index, position;

   QuerySecondCommand(AudioController ctl, int index, int position) {
      this.ctl = ctl;
      this.index = index;
      this.position = position;
   }//constructor

   @Override
   public void onEvent(AudioController.Target listener) {
      ctl.secondResult = listener.querySecond(index, position);
   }//onEvent()
}//class QuerySecondCommand
