// Stand-in for the ad SDK's missing class CustomVideoView: the ad player's video view with a
// sound switch; it plays nothing.
package ee.galdetra.sdk.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

public class CustomVideoView extends BaseVideoView {

    public interface VideoSoundListener {
        void onMute();

        void onUnmute();
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void handlePrepared(MediaPlayer mediaPlayer) {
    }

    void updateVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }
}
