/*
 * Passes the music, sample rate, mono and buffer-size values from AudioController.playMusic to
 * each target unchanged. Nothing is checked or converted here, and every target gets the same
 * Music object.
 */
package app.util.io;

import garberex.music.Music;

class PlayMusicCommand implements Notifier.Listener<AudioController.Target> {
   final AudioController ctl;
   final Music music;
   final int sampleRate, mono, bufferSize;

   PlayMusicCommand(AudioController ctl, Music music, int sampleRate, int mono, int bufferSize) {
      this.ctl = ctl;
      this.music = music;
      this.sampleRate = sampleRate;
      this.mono = mono;
      this.bufferSize = bufferSize;
   }//constructor

   @Override
   public void onEvent(AudioController.Target listener) {
      listener.playMusic(music, sampleRate, mono, bufferSize);
   }//onEvent()
}//class PlayMusicCommand
