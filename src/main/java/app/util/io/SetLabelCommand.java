/*
 * Forwards an index and a name to setLabel on each target. Both reach every target unchanged, and
 * nothing is checked or stored.
 */
package app.util.io;

class SetLabelCommand implements Notifier.Listener<AudioController.Target> {
   final AudioController ctl;
   final int index;
   final String name;

   SetLabelCommand(AudioController ctl, int index, String name) {
      this.ctl = ctl;
      this.index = index;
      this.name = name;
   }//constructor

   @Override
   public void onEvent(AudioController.Target listener) {
      listener.setLabel(index, name);
   }//onEvent()
}//class SetLabelCommand
