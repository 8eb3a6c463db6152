/*
 * Holds the label, variant and index given to AudioController.loadEntry and passes the same three
 * values to each target it is dispatched to.
 */
package app.util.io;

class LoadEntryCommand implements Notifier.Listener<AudioController.Target> {
   final AudioController ctl;
   final String label, variant;
   final int index;

   LoadEntryCommand(AudioController ctl, String label, String variant, int index) {
      this.ctl = ctl;
      this.label = label;
      this.variant = variant;
      this.index = index;
   }//constructor

   @Override
   public void onEvent(AudioController.Target listener) {
      listener.loadEntry(label, variant, index);
   }//onEvent()
}//class LoadEntryCommand
