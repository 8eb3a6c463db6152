/*
 * Keeps flushing the audio controller while output is open, then resets it once.
 */
package garberex.music;

class EngineThread extends Thread
{
    final Music music;    
    
    EngineThread(Music music)
    {
        this.music = music;
    }

    @Override
    public void run()
    {
        while (music.outputOpen) music.audio.flush();
        music.audio.reset();
    }
}
