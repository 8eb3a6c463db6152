package app.util.io;

import garberex.music.Music;

/**
 * Forwards the phrase range exactly as given. Start and end are neither checked nor reordered
 * here.
 */
class PlayMusicRangeCommand implements Notifier.Listener<AudioController.Target> {
   final AudioController ctl;
   final Music music;
   final int index, startPhrase, endPhrase, priority;

   PlayMusicRangeCommand(AudioController ctl, Music music,
         int index, int startPhrase, int endPhrase, int priority) {
      this.ctl = ctl;
      this.music = music;
      this.index = index;
      this.startPhrase = startPhrase;
      this.endPhrase = endPhrase;
      this.priority = priority;
   }//constructor

   @Override
   public void onEvent(AudioController.Target listener) {
      listener.playMusicRange(music, index, startPhrase, endPhrase, priority);
   }//onEvent()
}//class PlayMusicRangeCommand
