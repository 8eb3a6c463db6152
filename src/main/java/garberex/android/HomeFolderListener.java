package garberex.android;

import android.view.View;

import java.io.File;

/**
 * The storage button: lists the storage volumes (the empty path), from which a tap opens one.
 */
class HomeFolderListener implements View.OnClickListener {
    final FileBrowserDialog browser;
    final FileListAdapter adapter;
    final View titleView;

    HomeFolderListener(FileBrowserDialog browser, FileListAdapter adapter, View titleView) {
        this.browser = browser;
        this.adapter = adapter;
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        browser.levelPaths[browser.level] = new File("");
        adapter.open(browser.levelPaths[browser.level]);
    }
}
