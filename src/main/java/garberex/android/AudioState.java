/*
 * Holds the audio objects and sound-slot lists that AudioBridge reads and replaces, and builds the
 * AudioController that drives them. On API 17 and later, the controller's author and note fields
 * get the output sample rate and frames per buffer as strings. After that, a bridge bound to this
 * state is enqueued.
 */
package garberex.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.SoundPool;
import android.os.Build;

import java.util.ArrayList;

import app.util.io.AudioController;

import garberex.music.Music;

public class AudioState {
    SoundPool soundPool;
    /**
     * Parallel to soundIds: "" for bundled resources, a file path for loaded files, and "." once
     * loading completes.
     */
    ArrayList<String> soundPaths = new ArrayList();
    ArrayList<Integer> soundIds = new ArrayList();
    AudioTrack outputTrack = null;
    AudioTrack monitorTrack = null;
    AudioRecord recorder = null;
    Music music =null;

    @TargetApi(17)
    public AudioController queryAudioProperties(Activity activity) {
        AudioController envtemp = new AudioController();
        try {
            if (Build.VERSION.SDK_INT >= 17) {
                AudioManager audAdministrator = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                envtemp.author = audAdministrator.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
                envtemp.note = audAdministrator.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
            }
        } catch (Exception e) {
        }
        envtemp.enqueue(new AudioBridge(this, activity));
        return envtemp;
    }
}
