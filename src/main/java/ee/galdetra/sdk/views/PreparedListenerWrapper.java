/*
 * On player preparation, calls the wrapped listener first if one was given, then the view's own
 * prepared handling, then posts a VideoSizeRunnable so the size update runs later on the view's
 * queue.
 */
package ee.galdetra.sdk.views;

import android.media.MediaPlayer;

class PreparedListenerWrapper implements MediaPlayer.OnPreparedListener {

    PreparedListenerWrapper(CustomVideoView view, MediaPlayer.OnPreparedListener listener) {
        this.view = view;
        this.listener = listener;
    }

    final CustomVideoView view;
    final MediaPlayer.OnPreparedListener listener;

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (listener != null) listener.onPrepared(mp);
        view.handlePrepared(mp);

        view.post(new VideoSizeRunnable(this, mp));
    }

}
