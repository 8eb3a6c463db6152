/*
 * Wrapper that builds a non-cancelable AlertDialog holding a horizontal ProgressBar. Message,
 * negative button and style must be set before the first show(), because show() builds the dialog
 * from the builder once and later calls only show it again; after that, text changes go through
 * showMessageOnUi. setProgress and dismiss need show() to have run first, since progressBar and
 * dialog start null.
 */
package com.garberex.android.musicstudio9;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.io.SystemUtils;

class ProgressDialogHelper {
    Activity activity;

    ProgressBar progressBar;

    AlertDialog dialog=null;
    AlertDialog.Builder builder;

    /**
     * Style 0 gives an indeterminate bar with centered message text and style 1 a determinate bar;
     * other values keep the bar's default mode.
     */
    int style=0;

    public ProgressDialogHelper(Activity _activity) {
        this.activity = _activity;
        this.builder=new AlertDialog.Builder(this.activity);
    }

    public void showMessageOnUi(String s) {
        activity.runOnUiThread(new DialogMessageSetter(this,s));
    }

    public void setMessage(String message) {
        // A line separator is appended to every message set here.
        builder.setMessage(message+ SystemUtils.lineSeparator);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        if (dialog==null) {
            // The horizontal style attribute makes setProgress values show as a filling bar.
            progressBar=new ProgressBar(this.activity,null,android.R.attr.progressBarStyleHorizontal);

            if (style==0) {
                progressBar.setIndeterminate(true);
            } else if (style==1) {
                progressBar.setIndeterminate(false);
            }

            builder.setView(progressBar);
            builder.setCancelable(false);

            dialog = builder.show();

            if (style==0) {
                // Any failure to find or center the message view is ignored.
                try {
                    ((TextView) dialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                } catch (Exception e) {
                    // ignore
                }
            }
        } else {
            dialog.show();
        }
    }

    public void setIndeterminate(boolean b) {
    }

    public void setProgress(int i) {
        progressBar.setProgress(i);
    }

    public void setNegativeButton(int i, String action, DialogInterface.OnClickListener abortButtonListener) {
        builder.setNegativeButton(action,abortButtonListener);
    }

    public void setStyle(int style) {
        this.style=style;
    }
}
