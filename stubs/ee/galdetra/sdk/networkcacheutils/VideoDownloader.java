// Stand-in for the ad SDK's missing class VideoDownloader: ad videos come from the ad server,
// which the stand-in has none of, so every download fails.
package ee.galdetra.sdk.networkcacheutils;

import android.content.Context;

import java.io.File;

public class VideoDownloader {
    private static final VideoDownloader instance = new VideoDownloader();

    public static VideoDownloader getInstance() {
        return instance;
    }

    public void download(Context context, String url, File directory, String fileName, DownloadListener listener) {
        listener.onDownloadFailed(url);
    }

    public interface DownloadListener {
        void onDownloadFailed(String message);

        /** The two names of the success callback; its listeners write one or the other. */
        default void onDownloadSuccess(String url, File file) {
            onDownloaded(url, file);
        }

        default void onDownloaded(String url, File file) {
        }
    }
}
