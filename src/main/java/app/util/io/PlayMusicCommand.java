package app.util.io;

import garberex.music.Music;

/**
 * Forwards playMusic arguments unchanged to each target in turn. Nothing is recorded on the
 * controller.
 */
class PlayMusicCommand implements Notifier.Listener<AudioController.Target> {
   final AudioController ctl;
   final Music music;
   final int index, priority, volume;

   PlayMusicCommand(AudioController ctl, Music music, int index, int priority, int volume) {
      this.ctl = ctl;
      this.music = music;
      this.index = index;
      this.priority = priority;
      this.volume = volume;
   }//constructor

   @Override
   public void onEvent(AudioController.Target listener) {
      listener.playMusic(music, index, priority, volume);
   }//onEvent()
}//class PlayMusicCommand
