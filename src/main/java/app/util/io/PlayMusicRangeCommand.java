package app.util.io;

import garberex.music.Music;

/**
 * Forwards the input's sample rate, source, channels and buffer size exactly as given; nothing
 * is checked here.
 */
class PlayMusicRangeCommand implements Notifier.Listener<AudioController.Target> {
   final AudioController ctl;
   final Music music;
   final int sampleRate, audioSource, mono, bufferSize;

   PlayMusicRangeCommand(AudioController ctl, Music music,
         int sampleRate, int audioSource, int mono, int bufferSize) {
      this.ctl = ctl;
      this.music = music;
      this.sampleRate = sampleRate;
      this.audioSource = audioSource;
      this.mono = mono;
      this.bufferSize = bufferSize;
   }//constructor

   @Override
   public void onEvent(AudioController.Target listener) {
      listener.playMusicRange(music, sampleRate, audioSource, mono, bufferSize);
   }//onEvent()
}//class PlayMusicRangeCommand
