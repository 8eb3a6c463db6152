// Stand-in for the ad SDK's missing class GaldetraAdActivity: the full-screen ad player, which
// has no ad to play and finishes at once.
package ee.galdetra.sdk;

import android.app.Activity;
import android.os.Bundle;

public class GaldetraAdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishActivity();
    }

    void finishActivity() {
        finish();
    }
}
