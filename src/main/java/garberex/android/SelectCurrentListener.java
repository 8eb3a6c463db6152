package garberex.android;

import android.content.DialogInterface;

/**
 * Folder mode: hands the folder being shown to the listeners.
 */
class SelectCurrentListener implements DialogInterface.OnClickListener {
    final FileBrowserDialog browser;

    SelectCurrentListener(FileBrowserDialog browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        browser.notifySelected(browser.levelPaths[browser.level], browser.requestedLevel);
    }
}
