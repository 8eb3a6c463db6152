// Stand-in for the ad SDK's missing class BaseVideoView: the ad player's video surface, which
// plays nothing and stays empty.
package ee.galdetra.sdk.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

public class BaseVideoView extends SurfaceView {
    SurfaceHolder surfaceHolder;
    MediaPlayer mediaPlayer;
    MediaController mediaController;
    int currentBufferPercentage;
    int surfaceWidth;
    int surfaceHeight;
    int videoWidth;
    int videoHeight;
    int targetState;
    int seekWhenPrepared;

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(new SurfaceCallback(this));
    }

    void openVideo() {
    }

    void release(boolean clearTargetState) {
    }

    public void start() {
    }

    public void pause() {
    }

    public void seekTo(int position) {
    }

    public void reset() {
    }

    public boolean isPlaying() {
        return false;
    }

    public boolean isPlayingVideo() {
        return isPlaying();
    }

    public void pauseVideo() {
        pause();
    }

    public void resumeVideo() {
        start();
    }

    public int getDuration() {
        return 0;
    }

    public int getCurrentPosition() {
        return 0;
    }

    public void hideProgress() {
    }

    public void hideMediaController() {
        if (mediaController != null) mediaController.hide();
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
    }

    public void setPreparedListener(MediaPlayer.OnPreparedListener listener) {
        setOnPreparedListener(listener);
    }
}
