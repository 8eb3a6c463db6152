package garberex.android;

import android.view.View;
import android.view.ViewGroup;

/**
 * The menu button: widens the browser to the larger screen side, so long names show whole, and
 * back to its own width on the next tap.
 */
class MenuButtonListener implements View.OnClickListener {
    final FileBrowserDialog browser;
    final FileListAdapter adapter;
    final int maxWidth;
    boolean wide = false;

    MenuButtonListener(FileBrowserDialog browser, FileListAdapter adapter, int maxWidth) {
        this.browser = browser;
        this.adapter = adapter;
        this.maxWidth = maxWidth;
    }

    @Override
    public void onClick(View v) {
        wide = !wide;
        browser.dialog.getWindow().setLayout(wide ? maxWidth : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adapter.notifyDataSetChanged();
    }
}
