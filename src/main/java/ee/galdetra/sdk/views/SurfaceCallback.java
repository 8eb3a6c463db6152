package ee.galdetra.sdk.views;

import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback {

    SurfaceCallback(BaseVideoView view) {
        this.view = view;
    }

    final BaseVideoView view;

    // after we return from this we can't use the surface any more
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // after we return from this we can't use the surface any more
        view.surfaceHolder = null;
        if (view.mediaController != null) view.mediaController.hide();
        // Without a surface the player cannot render, so it is released here.
        view.release(true);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        view.surfaceHolder = holder;
        // Opening the video waits for a surface, so it happens only once the holder is set.
        view.openVideo();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format,
                               int w, int h) {
        view.surfaceWidth = w;
        view.surfaceHeight = h;
        // Playback starts here only if targetState is 3 and the surface already matches the video
        // size.
        boolean isValidState = (view.targetState == 3);
        boolean hasValidSize = (view.videoWidth == w && view.videoHeight == h);
        if (view.mediaPlayer != null && isValidState && hasValidSize) {
            // A pending seek position of 0 is skipped.
            if (view.seekWhenPrepared != 0) view.seekTo(view.seekWhenPrepared);
            view.start();
        }
    }
}
