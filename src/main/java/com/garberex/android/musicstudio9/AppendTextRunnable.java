/*
 * Appends one line of text to the main activity's log view. It shares lastLogTime with the
 * activity so that a blank separator line is inserted when output resumes after a pause.
 */
package com.garberex.android.musicstudio9;

import android.widget.EditText;

import app.util.io.SystemUtils;

class AppendTextRunnable implements Runnable {
    final MainActivity activity;
    final String text;
    AppendTextRunnable(MainActivity x, String y) {
        activity = x;
        text = y;
    }
    @Override
    public void run() {
        // Until the log view exists the text is dropped.
        if (activity.logView != null) {
            // start a new block when the previous line is older than 250 ms
            if (activity.lastLogTime + 250L < System.currentTimeMillis()) {
                activity.logView.setText(activity.logView.getText() + SystemUtils.lineSeparator);
            }
            // The timestamp is updated after the gap check, so lines close together stay in one
            // block. For example, lines at 0, 100 and 400 ms get a blank line only before the
            // third, since 100 + 250 < 400.
            activity.lastLogTime = System.currentTimeMillis();
            activity.logView.setText(activity.logView.getText() + text + SystemUtils.lineSeparator);
            EditText logView = activity.logView;
            // Moves the cursor to the end so the newest line is in view.
            logView.setSelection(logView.getText().length());
        }
    }
}
