/*
 * Passes each audio call on to the registered Target objects. Every public method wraps its
 * arguments in a small command object and hands it to a Notifier, which calls the matching Target
 * method on each registered target in the order they were enqueued. The four query methods get
 * their answer back through package-private fields that the query commands overwrite at each
 * target. So the value returned comes from the last target visited, or is whatever was stored
 * before if no target is registered. Targets are added with enqueue, and nothing here removes
 * them.
 */
package app.util.io;

import garberex.audio.Effect;
import garberex.music.Music;

public class AudioController {
   public String title = "";
   public String author = "";
   public String note = "";
   /**
    * Set by QueryFirstCommand at each target. It keeps its previous value, 0 at the start, when no
    * target is registered.
    */
   int firstResult = 0;
   /**
    * Set by QuerySecondCommand at each target. It keeps its previous value, 0 at the start, when
    * no target is registered.
    */
   int secondResult = 0;
   /**
    * Set by ResolveNameCommand at each target. It starts empty and stays unchanged when no target
    * is registered.
    */
   String lastString = "";
   /**
    * Set by QueryActiveCommand at each target. It starts true, so isActive reports true while no
    * target is registered.
    */
   boolean lastFlag = true;

   /**
    * Operations a registered receiver must implement. Each one matches the AudioController method
    * with the same name and arguments, and the command objects call it.
    */
   public interface Target {
      public void clearQueue();

      public int queryFirst(int index, int position);

      public int querySecond(int index, int position);

      public boolean isActive();

      public String resolveName(String text);

      public void stop();

      public void pause();

      public void rewind();

      public void flush();

      public void reset();

      public void loadEntry(String label, String variant, int index);

      public void loadSoundSet(String label, String[] files, int[] panning,
            int[] volume, int[] index, Effect effect);

      public void selectIndex(int index);

      public void setPosition(int index, int position);

      public void setLabel(int index, String name);

      public void playMusic(Music music, int sampleRate, int mono, int bufferSize);

      public void playMusicRange(Music music, int sampleRate, int audioSource,
            int mono, int bufferSize);

      public void configureEffect(int index, float param1, float param2,
            int param3, float param4);
   }//interface Target

   /**
    * Registered targets, reached in the order enqueue added them on every dispatch.
    */
   private Notifier<Target> queue;

   public AudioController() {
      queue = new Notifier<>();
   }//constructor

   public void enqueue(Target listener) {
      // There is no duplicate check, so a target enqueued twice receives each command twice.
      queue.addItem(listener);
   }//enqueue()

   //sends the command to every registered target; returns the last target's answer
   public int queryFirst(int index, int position) {
      queue.dispatch(new QueryFirstCommand(this, index, position));
      return firstResult;
   }//queryFirst()

   public boolean isActive() {
      queue.dispatch(new QueryActiveCommand(this));
      // With several targets only the last answer counts. With none, this repeats the previous
      // answer, which is true at first.
      return lastFlag;
   }//isActive()

   public void stop() {
      queue.dispatch(new StopCommand(this));
   }//stop()

   public void clearQueue() {
      queue.dispatch(new ClearQueueCommand(this));
   }//clearQueue()

   public void pause() {
      queue.dispatch(new PauseCommand(this));
   }//pause()

   public void rewind() {
      queue.dispatch(new RewindCommand(this));
   }//rewind()

   public void flush() {
      queue.dispatch(new FlushCommand(this));
   }//flush()

   public void reset() {
      queue.dispatch(new ResetCommand(this));
   }//reset()

   public void loadEntry(String label, String variant, int index) {
      queue.dispatch(new LoadEntryCommand(this, label, variant, index));
   }//loadEntry()

   public void loadSoundSet(String label, String[] files, int[] panning,
         int[] volume, int[] index, Effect effect) {
      queue.dispatch(new LoadSoundSetCommand(this, label, files, panning, volume,
            index, effect));
   }//loadSoundSet()

   public void selectIndex(int index) {
      queue.dispatch(new SelectIndexCommand(this, index));
   }//selectIndex()

   public int querySecond(int index, int position) {
      queue.dispatch(new QuerySecondCommand(this, index, position));
      return secondResult;
   }//querySecond()

   public void setPosition(int index, int position) {
      queue.dispatch(new SetPositionCommand(this, index, position));
   }//setPosition()

   public void setLabel(int index, String name) {
      queue.dispatch(new SetLabelCommand(this, index, name));
   }//setLabel()

   public void configureEffect(int index, float param1, float param2,
         int param3, float param4) {
      queue.dispatch(new ConfigureEffectCommand(this, index, param1, param2,
            param3, param4));
   }//configureEffect()

   public String resolveName(String text) {
      queue.dispatch(new ResolveNameCommand(this, text));
      // As with the other queries, this is the last target's answer, or the previous string (empty
      // at first) when no target is registered.
      return lastString;
   }//resolveName()

   public void playMusic(Music music, int sampleRate, int mono, int bufferSize) {
      queue.dispatch(new PlayMusicCommand(this, music, sampleRate, mono, bufferSize));
   }//playMusic()

   public void playMusicRange(Music music, int sampleRate, int audioSource,
         int mono, int bufferSize) {
      queue.dispatch(new PlayMusicRangeCommand(this, music, sampleRate, audioSource,
            mono, bufferSize));
   }//playMusicRange()
}//class AudioController
