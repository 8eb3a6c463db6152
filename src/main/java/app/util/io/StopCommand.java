/*
 * Command that makes each target it reaches stop, with no arguments and no stored result.
 */
package app.util.io;

class StopCommand implements Notifier.Listener<AudioController.Target> {
   final AudioController ctl;

   StopCommand(AudioController ctl) {
      this.ctl = ctl;
   }//constructor

   @Override
   public void onEvent(AudioController.Target listener) {
      listener.stop();
   }//onEvent()
}//class StopCommand
