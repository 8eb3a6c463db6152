// Stand-in for the ad SDK's missing class GaldetraAdActivity: the full-screen ad player, which
// has no ad to play and finishes at once; its VAST reports are dropped.
package ee.galdetra.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import ee.galdetra.sdk.direct.DirectAdDispatcher;
import ee.galdetra.sdk.direct.LazyHandlerThread;
import ee.galdetra.sdk.views.BaseVideoView;

import java.util.List;

public class GaldetraAdActivity extends Activity {
    GaldetraAd ad;
    BaseVideoView videoView;
    ProgressBar donutProgress;
    Vibrator vibrator;
    View ivSkip;
    ImageView ivSound;
    final Handler progressHandler = new Handler(Looper.getMainLooper());
    LazyHandlerThread buttonsHandler;
    boolean isResultReturned;
    boolean isVideoShownOnce;
    boolean isVideoCompleted;
    boolean isStateUpdated;
    int videoDuration;
    int doneSeconds;
    int donePercentage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishActivity();
    }

    void finishActivity() {
        finish();
    }

    void onAdShowStoppedOrFinished(boolean completed) {
        isResultReturned = true;
        if (ad != null) {
            DirectAdDispatcher.getInstance().postAdShowFinished(this, ad, completed);
        }
    }

    void initImmersiveMode() {
    }

    /** The stand-in has no action web view. */
    boolean actionIsWebView() {
        return false;
    }

    void showActionWebView() {
        finishActivity();
    }

    void startShowingVideo(boolean replay) {
    }

    void sendStartVastReports(List<String> urls) {
    }

    void sendFirstQuartileVastReports(List<String> urls) {
    }

    void sendMidpointVastReports(List<String> urls) {
    }

    void sendThirdQuartileVastReports(List<String> urls) {
    }

    void sendProgressVastReports(String url) {
    }

    void sendReplayVastReports(List<String> urls) {
    }

    void sendSkipVastReports(List<String> urls) {
    }

    void sendUnmuteVastReports(List<String> urls) {
    }

    void sendMuteVastReports(List<String> urls) {
    }
}
