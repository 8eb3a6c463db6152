/*
 * Command that makes each target it reaches flush, passing no arguments and returning nothing.
 */
package app.util.io;

class FlushCommand implements Notifier.Listener<AudioController.Target> {
   final AudioController ctl;

   FlushCommand(AudioController ctl) {
      this.ctl = ctl;
   }//constructor

   @Override
   public void onEvent(AudioController.Target listener) {
      listener.flush();
   }//onEvent()
}//class FlushCommand
