/*
 * SoundPool load callback for AudioBridge's slots. It finds the slot holding sampleId and deletes
 * path + ".wav" when the slot's path is non-empty. It then marks the path "." whatever the load
 * status. Ids not in the list are ignored.
 */
package garberex.android;

import android.media.SoundPool;

import app.util.io.FileUtils;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    final AudioBridge host;

    SoundLoadListener(AudioBridge host) {
        this.host = host;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        int index = this.host.state.soundIds.indexOf(Integer.valueOf(sampleId));
        if (index >= 0) {
            if (!((String) this.host.state.soundPaths.get(index)).isEmpty()) {
                FileUtils.deleteFile(((String) this.host.state.soundPaths.get(index)) + ".wav");
            }
            this.host.state.soundPaths.set(index, ".");
        }
    }
}
