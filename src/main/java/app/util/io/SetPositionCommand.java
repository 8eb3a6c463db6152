/*
 * Forwards an index and a position to setPosition on each target. Both reach every target
 * unchanged, and nothing is checked or stored.
 */
package app.util.io;

class SetPositionCommand implements Notifier.Listener<AudioController.Target> {
   final AudioController ctl;
   final int index, position;

   SetPositionCommand(AudioController ctl, int index, int position) {
      this.ctl = ctl;
      this.index = index;
      this.position = position;
   }//constructor

   @Override
   public void onEvent(AudioController.Target listener) {
      listener.setPosition(index, position);
   }//onEvent()
}//class SetPositionCommand
