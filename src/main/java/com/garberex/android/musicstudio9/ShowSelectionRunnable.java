/*
 * Runs on the UI thread after a style load and refreshes the view and list. If the activity's
 * dialog is showing, it closes that dialog, opens the style menu again and scrolls its list to the
 * given selection.
 */
package com.garberex.android.musicstudio9;

class ShowSelectionRunnable implements Runnable {

    final StyleLoadThread owner;
    final int selection;

    ShowSelectionRunnable(StyleLoadThread owner, int selection) {
        this.owner = owner;
        this.selection = selection;
    }

    @Override
    public void run() {
        owner.owner.activity.updateView(5, false);
        owner.owner.activity.refreshList();
        if ((owner.owner.activity.dialog != null)
                && owner.owner.activity.dialog.isShowing()) {
            owner.owner.activity.dialog.cancel();
            owner.owner.activity.dialog.dismiss();
            owner.owner.activity.dialog = null;
            owner.owner.activity.openStyleMenu();
            // This line relies on openStyleMenu leaving a new dialog in activity.dialog, because
            // the field was set to null just above.
            owner.owner.activity.dialog.getListView().setSelection(selection);
        }
    }

}
