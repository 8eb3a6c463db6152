// Stand-in for the ad SDK's missing class AdDialog: the ad player's dialog.
package ee.galdetra.sdk;

import android.app.Dialog;
import android.content.Context;

class AdDialog extends Dialog {
    AdDialog(Context context) {
        super(context);
    }
}
