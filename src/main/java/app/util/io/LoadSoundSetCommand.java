/*
 * Carries the arguments of AudioController.loadSoundSet to each target. The arrays are stored by
 * reference, so every target receives the same array objects, and a change made by the caller or
 * by one target is seen by the targets after it.
 */
package app.util.io;

import garberex.audio.Effect;

class LoadSoundSetCommand implements Notifier.Listener<AudioController.Target> {
   final AudioController ctl;
   final String label;
   final String[] files;
   final int[] panning, volume, index;
   final Effect effect;

   LoadSoundSetCommand(AudioController ctl, String label, String[] files, int[] panning,
         int[] volume, int[] index, Effect effect) {
      this.ctl = ctl;
      this.label = label;
      this.files = files;
      this.panning = panning;
      this.volume = volume;
      this.index = index;
      this.effect = effect;
   }//constructor

   @Override
   public void onEvent(AudioController.Target listener) {
      listener.loadSoundSet(label, files, panning, volume, index, effect);
   }//onEvent()
}//class LoadSoundSetCommand
