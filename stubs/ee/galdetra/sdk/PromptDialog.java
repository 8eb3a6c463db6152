// Stand-in for the ad SDK's missing class PromptDialog: the ad player's prompt, whose buttons go
// to clickListener.
package ee.galdetra.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

class PromptDialog extends Dialog {
    DialogInterface.OnClickListener clickListener;

    PromptDialog(Context context) {
        super(context);
    }
}
