/*
 * Carries the five effect-configuration arguments from AudioController.configureEffect and replays
 * them unchanged on each target the Notifier visits. The fields are final and set once in the
 * constructor, so every target receives the same values.
 */
package app.util.io;

class ConfigureEffectCommand implements Notifier.Listener<AudioController.Target> {
   final AudioController ctl;
   final int index;
   final float param1, param2;
   final int param3;
   final float param4;

   ConfigureEffectCommand(AudioController ctl, int index, float param1, float param2, int param3,
         float param4) {
      this.ctl = ctl;
      this.index = index;
      this.param1 = param1;
      this.param2 = param2;
      this.param3 = param3;
      this.param4 = param4;
   }//constructor

   @Override
   public void onEvent(AudioController.Target listener) {
      listener.configureEffect(index, param1, param2, param3, param4);
   }//onEvent()
}//class ConfigureEffectCommand
