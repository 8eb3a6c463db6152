/*
 * Command that tells each target it reaches to clear its queue; it takes no arguments and returns
 * no result.
 */
package app.util.io;

class ClearQueueCommand implements Notifier.Listener<AudioController.Target> {
   final AudioController ctl;

   ClearQueueCommand(AudioController ctl) {
      this.ctl = ctl;
   }//constructor

   @Override
   public void onEvent(AudioController.Target listener) {
      listener.clearQueue();
   }//onEvent()
}//class ClearQueueCommand
