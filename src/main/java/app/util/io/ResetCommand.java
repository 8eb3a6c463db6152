/*
 * Command that makes each target it reaches reset, with no arguments and no stored result.
 */
package app.util.io;

class ResetCommand implements Notifier.Listener<AudioController.Target> {
   final AudioController ctl;

   ResetCommand(AudioController ctl) {
      this.ctl = ctl;
   }//constructor

   @Override
   public void onEvent(AudioController.Target listener) {
      listener.reset();
   }//onEvent()
}//class ResetCommand
