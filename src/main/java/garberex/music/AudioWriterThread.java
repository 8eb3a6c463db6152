/*
 * Drives audio output on its own thread while music.running is set. With OpenSL, each pass renders
 * a block and writes it, mixed with effects and the input buffer when output is open and realtime,
 * plain otherwise, then copies it to any attached recorder. Without OpenSL it only keeps clearing
 * the audio queue. On exit it zeroes playTime, restores normal priority and stops the audio.
 */
package garberex.music;

import app.util.io.SystemUtils;

import garberex.audio.NOpenSL;

class AudioWriterThread extends Thread
{
    final Music music;
    
    AudioWriterThread(Music music)
    {
        this.music = music;
    }
          
    @Override
    public void run()
    {
        SystemUtils.forceGc();
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
        int length = music.bufferFrames * 2;

        if (music.useOpenSL)
            while (music.running)
            try
            {
            	music.renderBlock(false);
                if (music.outputOpen && music.realtime)
                {
                    music.mixEffects(music.mixFrames);
                    NOpenSL.MixWrite(music.outBuffer, music.inputBuffer, length, music.leftGain, music.rightGain);
                }
                else NOpenSL.Write(music.outBuffer, length);
                
                // The null check and the write share the music lock, so other code locking music
                // cannot detach the recorder between them.
                synchronized (music)
                {
                    if (music.recorder != null)
                        music.recorder.write(music.outBuffer, music.bufferFrames);
                }
            }
            catch (Exception exception) { exception.printStackTrace(); }
        else
            while (music.running) music.audio.clearQueue();

        music.playTime = 0;
        Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
        music.audio.stop();
    }
}
