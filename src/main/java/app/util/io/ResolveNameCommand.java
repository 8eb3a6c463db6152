/*
 * Passes the text to each target's resolveName and keeps only the latest answer in lastString,
 * which AudioController.resolveName then returns.
 */
package app.util.io;

class ResolveNameCommand implements Notifier.Listener<AudioController.Target> {
   final AudioController ctl;
   final String name;

   ResolveNameCommand(AudioController ctl, String name) {
      this.ctl = ctl;
      this.name = name;
   }//constructor

   @Override
   public void onEvent(AudioController.Target listener) {
      ctl.lastString = listener.resolveName(name);
   }//onEvent()
}//class ResolveNameCommand
