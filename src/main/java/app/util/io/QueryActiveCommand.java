/*
 * Asks each target whether it is active and writes the answer into the controller, so the last
 * target's answer wins.
 */
package app.util.io;

class QueryActiveCommand implements Notifier.Listener<AudioController.Target> {
   final AudioController ctl;

   QueryActiveCommand(AudioController ctl) {
      this.ctl = ctl;
   }//constructor

   @Override
   public void onEvent(AudioController.Target listener) {
      ctl.lastFlag = listener.isActive();
   }//onEvent()
}//class QueryActiveCommand
