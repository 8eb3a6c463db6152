/*
 * OK handler of the request-code prompt: it saves the typed code, then either launches the
 * activation purchase or, when isValidRequestCode rejects the code, cancels the purchase and shows
 * a message.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;
import android.widget.EditText;

import garberex.android.AndroidUtils;

class RequestCodeListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final EditText input;

    RequestCodeListener(MainActivity mainActivity, EditText editText) {
        this.activity = mainActivity;
        this.input = editText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        MainActivity mainActivity = this.activity;
        // The code is saved and committed before validation, so a rejected code is stored too,
        // under prefKeyPrefix + activationSku + "_req".
        mainActivity.prefsEditor.putString(MainActivity.prefKeyPrefix + MainActivity.activationSku + "_req", this.input.getText().toString());
        this.activity.prefsEditor.commit();
        if (this.activity.isValidRequestCode(this.input.getText().toString())) {
            try {
                // Any exception thrown while launching, including from a null billingHelper, is
                // handled by cancelling the purchase.
                this.activity.billingHelper.launchPurchaseFlow(this.activity, MainActivity.activationSku, 20001, this.activity.purchaseListener, MainActivity.purchasePayload);
            } catch (Exception e2) {
                this.activity.cancelPurchase();
            }
        } else {
            this.activity.cancelPurchase();
            AndroidUtils.showMessage(this.activity, "The Request Code is incorrect, Please check it.");
        }
    }
}
