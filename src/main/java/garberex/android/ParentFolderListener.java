package garberex.android;

import android.view.View;

import java.io.File;

/**
 * The up button: lists the parent of the folder being shown. Nothing happens at the top of the
 * tree or in the storage list.
 */
class ParentFolderListener implements View.OnClickListener {
    final FileBrowserDialog browser;
    final FileListAdapter adapter;
    final View titleView;

    ParentFolderListener(FileBrowserDialog browser, FileListAdapter adapter, View titleView) {
        this.browser = browser;
        this.adapter = adapter;
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        File current = browser.levelPaths[browser.level];
        if (current.getPath().isEmpty() || current.getAbsoluteFile().getParentFile() == null)
            return;
        adapter.open(current.getAbsoluteFile().getParentFile());
    }
}
