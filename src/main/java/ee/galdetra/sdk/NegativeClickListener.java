/*
 * Click listener for a PromptDialog's negative button that forwards the click to the dialog's
 * clickListener as BUTTON_NEGATIVE.
 */
package ee.galdetra.sdk;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener{
    final PromptDialog dialog;
    NegativeClickListener(PromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.clickListener.onClick(dialog,DialogInterface.BUTTON_NEGATIVE);
    }
}
