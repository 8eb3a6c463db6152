/*
 * Implements AudioController.Target on top of Android audio objects kept in a shared AudioState.
 * The output AudioTrack plays rendered music. An AudioRecord feeds a monitor AudioTrack for live
 * input. A SoundPool holds samples whose ids and paths sit in two parallel lists. playMusic must
 * run before clearQueue and stop. playMusicRange must run before flush, setPosition and reset.
 * selectIndex builds the pool and fills slots 0 and 1, so it comes before rewind, setLabel and
 * configureEffect, which address slots from 2 up.
 */
package garberex.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Environment;

import com.garberex.android.tools.R;

import java.io.File;

import app.util.io.AudioController;
import app.util.io.FileUtils;

import garberex.audio.Effect;
import garberex.music.Music;

class AudioBridge implements AudioController.Target {
    final Activity activity;
    /**
     * Count returned by the last recorder read in flush, reused as the length for mixing and
     * monitor output.
     */
    int readCount;
    final AudioState state;

    AudioBridge(AudioState state, Activity activity) {
        this.state = state;
        this.activity = activity;
    }

    @Override
    public void loadEntry(String string, String string1, int i) {
        // Posts an AlertRunnable built from the arguments to the UI thread, so callers on other
        // threads can use it.
        this.activity.runOnUiThread(new AlertRunnable(this, string, string1, i));
    }

    @Override
    public int querySecond(int sampleRate, int mono) {
        // Minimum recording buffer in bytes for 16-bit PCM; mono == 1 picks the mono mask and any
        // other value stereo. AudioRecord reports unsupported settings as a negative error code
        // instead of a size.
        return AudioRecord.getMinBufferSize(sampleRate, mono == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO,
                AudioFormat.ENCODING_PCM_16BIT);
    }

    @Override
    public int queryFirst(int sampleRate, int mono) {
        // Output masks differ from input masks.
        return AudioTrack.getMinBufferSize(sampleRate, mono == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT);
    }

    @Override
    public void reset() {
        // Stop and release sit in separate try blocks, so release is still attempted when stop
        // throws, for example on a recorder that never started. Nulling afterwards makes
        // setPosition skip the monitor.
        if (this.state.recorder != null) {
            try {
                this.state.recorder.stop();
            } catch (Exception e) {
            }
            try {
                this.state.recorder.release();
            } catch (Exception e) {
            }
            this.state.recorder = null;
        }
        if (this.state.monitorTrack != null) {
            try {
                this.state.monitorTrack.stop();
            } catch (Exception e2) {
            }
            try {
                this.state.monitorTrack.release();
            } catch (Exception e2) {
            }
            this.state.monitorTrack = null;
        }
    }

    @Override
    public void flush() {
        try {
            // Reads at most mixFrames samples into music.inputBuffer, has music.mixEffects work on
            // that count, then writes the same count to the monitor track. Any exception,
            // including a null recorder when playMusicRange has not run, is swallowed.
            this.readCount = this.state.recorder.read(this.state.music.inputBuffer, 0, this.state.music.mixFrames);
            this.state.music.mixEffects(this.readCount);
            this.state.monitorTrack.write(this.state.music.inputBuffer, 0, this.readCount);
        } catch (Exception e) {
        }
    }

    @Override
    public void clearQueue() {
        try {
            // renderBlock(false) runs before outBuffer is used; bufferFrames * 2 values go to the
            // output track, while music.recorder, when set, receives bufferFrames as its count.
            this.state.music.renderBlock(false);
            this.state.outputTrack.write(this.state.music.outBuffer, 0, this.state.music.bufferFrames * 2);
            if (this.state.music.recorder != null) {
                this.state.music.recorder.write(this.state.music.outBuffer, this.state.music.bufferFrames);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void rewind() {
        // Restores slots 2 to 8 to resources R.raw.c3 plus 0 to 6; for example, slot 5 loads
        // R.raw.c3 + 3. Present slots are unloaded and replaced, and missing ones are appended.
        // Appending lands at the right index only when slots 0 and 1 already exist, as after
        // selectIndex. Empty paths keep SoundLoadListener from deleting any file.
        for (int i = 2; i < 9; i++) {
            if (i >= this.state.soundIds.size()) {
                this.state.soundIds.add(Integer.valueOf(this.state.soundPool.load(this.activity, R.raw.c3 + (i - 2), 1)));
                this.state.soundPaths.add("");
            } else {
                this.state.soundPool.unload(((Integer) this.state.soundIds.get(i)).intValue());
                this.state.soundIds.set(i, Integer.valueOf(this.state.soundPool.load(this.activity, R.raw.c3 + (i - 2), 1)));
                this.state.soundPaths.set(i, "");
            }
        }
    }

    @Override
    public void loadSoundSet(String title, String[] names, int[] values, int[] mins, int[] maxs, Effect audio) {
        // VolumeAdapter builds one row per entry of the parallel names, mins, maxs and values
        // arrays; the null click listener leaves taps to the row widgets, and the close button
        // only dismisses.
        new AlertDialog.Builder(this.activity).setTitle(title).setAdapter(new VolumeAdapter(this, this.activity, R.layout.lst_volume, 16908308, names, mins, maxs, values, audio), null).setNegativeButton(this.activity.getString(R.string.close), null).show();
    }

    @Override
    public void stop() {
        // The field is nulled even when stop or release throws, so a later playMusic always builds
        // a new track.
        if (this.state.outputTrack != null) {
            try {
                this.state.outputTrack.stop();
                this.state.outputTrack.release();
            } catch (Exception e) {
            }
            this.state.outputTrack = null;
        }
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void pause() {
        // The field keeps the released pool until selectIndex assigns a new one.
        this.state.soundIds.clear();
        this.state.soundPaths.clear();
        this.state.soundPool.release();
    }

    @Override
    public void selectIndex(int i) {
        // Rebuilds the pool, with slot 0 holding R.raw.metronome0 and slot 1 holding
        // R.raw.metronome1, both with empty paths. The listener is registered before any load, so
        // no completion is missed. The argument i is not read.
        this.state.soundIds.clear();
        this.state.soundPaths.clear();
        this.state.soundPool = AndroidUtils.createSoundPool(9);
        this.state.soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
        this.state.soundIds.add(Integer.valueOf(this.state.soundPool.load(this.activity, R.raw.metronome0, 1)));
        this.state.soundPaths.add("");
        this.state.soundIds.add(Integer.valueOf(this.state.soundPool.load(this.activity, R.raw.metronome1, 1)));
        this.state.soundPaths.add("");
    }

    @Override
    public void setLabel(int i, String sound) {
        // Caller index 0 maps to slot 2, past the two metronome slots. If i + 2 lies beyond the
        // list end, the sound is appended at the next free index instead. SoundLoadListener later
        // deletes sound + ".wav" for such a path.
        i += 2;
        try {
            if (i >= this.state.soundIds.size()) {
                this.state.soundIds.add(Integer.valueOf(this.state.soundPool.load(sound, 1)));
                this.state.soundPaths.add(sound);
                return;
            }
            this.state.soundPool.unload(((Integer) this.state.soundIds.get(i)).intValue());
            this.state.soundIds.set(i, Integer.valueOf(this.state.soundPool.load(sound, 1)));
            this.state.soundPaths.set(i, sound);
        } catch (Exception e) {
        }
    }

    @Override
    public void configureEffect(int i, float f, float f2, int i2, float f3) {
        // Same + 2 offset as setLabel. f and f2 are the left and right volumes, priority is 0, i2
        // is the loop count and f3 is the rate. An index with no slot plays nothing.
        i += 2;
        if (i < this.state.soundIds.size()) {
            this.state.soundPool.play(((Integer) this.state.soundIds.get(i)).intValue(), f, f2, 0, i2, f3);
        }
    }

    @Override
    public String resolveName(String filePath) {
        String foutput = "";
        try {
            // On API 16 and later, decodes into <external storage>/<base name>.convert and returns
            // that path on success. On failure, a partly written .convert file is deleted. That
            // case, older APIs and any exception all return "".
            if (Build.VERSION.SDK_INT >= 16) {
                String convertPath = Environment.getExternalStorageDirectory() + File.separator + FileUtils.getBaseName(filePath, true) + ".convert";
                if (AudioDecoder.decodeAudio(filePath, convertPath)) {
                    return convertPath;
                }
                if (FileUtils.isRegularFile(convertPath)) {
                    FileUtils.deleteFile(convertPath);
                }
            }
        } catch (Exception e) {
        }
        return foutput;
    }

    @Override
    @TargetApi(26)
    public void playMusic(Music music, int sampleRate, int mono, int bufferSize) {
        // Stores music for clearQueue, then builds a streaming 16-bit track, using the builder on
        // API 26 and later and the stream-type constructor below that. play() runs at once, so the
        // track is started before the first clearQueue write.
        this.state.music = music;
        int channels = mono == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.state.outputTrack = new AudioTrack.Builder().setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()).setAudioFormat(new AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT).setSampleRate(sampleRate).setChannelMask(channels).build()).setBufferSizeInBytes(bufferSize).build();
        } else {
            this.state.outputTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channels, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        }
        this.state.outputTrack.play();
    }

    @Override
    @TargetApi(23)
    public void playMusicRange(Music music, int sampleRate, int audioSource, int mono, int bufferSize) {
        this.state.music = music;
        // The monitor track uses the recorder's rate and buffer size.
        this.state.recorder = new AudioRecord(audioSource, sampleRate, mono == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        int channels = mono == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.state.monitorTrack = new AudioTrack.Builder().setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()).setAudioFormat(new AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT).setSampleRate(sampleRate).setChannelMask(channels).build()).setBufferSizeInBytes(bufferSize).build();
        } else {
            this.state.monitorTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channels, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        }
        this.state.recorder.startRecording();
        this.state.monitorTrack.play();
    }

    @Override
    public void setPosition(int volume, int index) {
        if (this.state.monitorTrack != null && this.state.music != null) {
            // Left gain is min(100, 100 - index) * volume / 100 and right is min(100, index + 100)
            // * volume / 100, both in integer math, then divided by 100.0. With volume 80 and
            // index 50, left is 50 * 80 / 100 = 40, giving 0.4, and right is 80, giving 0.8. With
            // index 0, both are volume / 100. An index from -100 to 100 keeps both gains between 0
            // and volume / 100. Only the monitor track changes.
            int volume2 = 100 - index;
            try {
                this.state.monitorTrack.setStereoVolume(((Math.min(100, volume2) * volume) / 100) / 100.0F, ((Math.min(100, index + 100) * volume) / 100) / 100.0F);
            } catch (Exception e) {
            }
        }
    }
}
