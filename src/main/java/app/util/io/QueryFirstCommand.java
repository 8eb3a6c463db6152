/*
 * Calls queryFirst on each target and stores the result in the controller's firstResult,
 * overwriting it each time, so AudioController.queryFirst returns the last answer.
 */
package app.util.io;

class QueryFirstCommand implements Notifier.Listener<AudioController.Target> {
   final AudioController ctl;
   final int index, position;

   QueryFirstCommand(AudioController ctl, int index, int position) {
      this.ctl = ctl;
      this.index = index;
      this.position = position;
   }//constructor

   @Override
   public void onEvent(AudioController.Target listener) {
      ctl.firstResult = listener.queryFirst(index, position);
   }//onEvent()
}//class QueryFirstCommand
