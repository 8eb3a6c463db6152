package com.garberex.android.musicstudio9;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The play or the stop panel of the transport: a column of buttons, each sending its command code
 * as the skin's buttons do. While a panel shows, its buttons are the activity's user play buttons
 * (PanelButtonClickListener presses them).
 */
class TransportPanel {

    final MainActivity activity;
    final String title;
    final String[] names;
    final int[] codes;
    AlertDialog dialog;

    TransportPanel(MainActivity activity, String title, String[] names, int[] codes) {
        this.activity = activity;
        this.title = title;
        this.names = names;
        this.codes = codes;
    }

    void show() {
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < names.length; i++) {
            Button button = new Button(activity);
            button.setText(names[i]);
            button.setOnClickListener(new PanelButtonClickListener(activity, i));
            buttons.addView(button);
        }
        activity.playButtons = this;
        dialog = new AlertDialog.Builder(activity.dialogContext).setTitle(title).setView(buttons)
                .setNegativeButton(activity.getString(R.string.actionClose), null).show();
    }

    /** Sends the button's command and closes the panel. */
    void press(int index) {
        activity.handleCall(0, codes[index]);
        dialog.dismiss();
    }
}
