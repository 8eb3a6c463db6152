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
            while (music.active)
            try
            {
            	music.renderBlock(false);
                if (music.outputOpen && music.realtime)
                {
                    music.mixEffects(music.mixFrames);
                    NOpenSL.MixWrite(music.outBuffer, music.mixBuffer, length, music.leftGain, music.rightGain);
                }
                else NOpenSL.Write(music.outBuffer, length);
                
                if (music.recorder != null)
                    music.recorder.append(music.outBuffer, music.bufferFrames);
            }
            catch (Exception exception) { }
        else
            while (music.active) music.engine.writeNext();

        music.elapsedTicks = 0;
        Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
        music.engine.stopWriting();
    }
}
