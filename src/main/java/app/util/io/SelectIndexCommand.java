/*
 * Passes one index to selectIndex on each target; the value is forwarded as given, with no range
 * check here.
 */
package app.util.io;

class SelectIndexCommand implements Notifier.Listener<AudioController.Target> {
   final AudioController ctl;
   final int index;

   SelectIndexCommand(AudioController ctl, int index) {
      this.ctl = ctl;
      this.index = index;
   }//constructor

   @Override
   public void onEvent(AudioController.Target listener) {
      listener.selectIndex(index);
   }//onEvent()
}//class SelectIndexCommand
