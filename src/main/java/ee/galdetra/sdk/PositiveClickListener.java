/*
 * Positive-button counterpart: a view click is forwarded to the PromptDialog's clickListener with
 * the dialog and BUTTON_POSITIVE as arguments.
 */
package ee.galdetra.sdk;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements android.view.View.OnClickListener {
    final PromptDialog dialog;

    PositiveClickListener(PromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.clickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
