/*
 * Command that makes each target it reaches rewind, with no arguments and no stored result.
 */
package app.util.io;

class RewindCommand implements Notifier.Listener<AudioController.Target> {
   final AudioController ctl;

   RewindCommand(AudioController ctl) {
      this.ctl = ctl;
   }//constructor

   @Override
   public void onEvent(AudioController.Target listener) {
      listener.rewind();
   }//onEvent()
}//class RewindCommand
