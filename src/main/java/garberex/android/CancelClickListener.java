package garberex.android;

import android.view.View;

/**
 * The back button: closes the browser, keeping its scroll position, and tells the listeners.
 */
class CancelClickListener implements View.OnClickListener {
    final FileBrowserDialog browser;

    CancelClickListener(FileBrowserDialog browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(View v) {
        browser.levelScrolls[browser.level] = browser.dialog.getListView().getFirstVisiblePosition();
        browser.dialog.dismiss();
        browser.notifyListeners();
    }
}
