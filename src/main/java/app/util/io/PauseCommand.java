/*
 * Command that makes each target it reaches pause; it takes no arguments and stores no result.
 */
package app.util.io;

class PauseCommand implements Notifier.Listener<AudioController.Target> {
   final AudioController ctl;

   PauseCommand(AudioController ctl) {
      this.ctl = ctl;
   }//constructor

   @Override
   public void onEvent(AudioController.Target listener) {
      listener.pause();
   }//onEvent()
}//class PauseCommand
