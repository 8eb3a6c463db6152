package garberex.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the browser's entries. A tap on a folder opens it in the same dialog, a tap on a file
 * closes the dialog and hands the file to the listeners, and a tap on "*" asks for a search
 * pattern and lists the files found below the current folder.
 */
class FileListAdapter extends ArrayAdapter<String> implements View.OnClickListener {
    final FileBrowserDialog browser;
    final Activity activity;

    FileListAdapter(FileBrowserDialog browser, Activity activity, int resource, int textViewResourceId, ArrayList<String> entries) {
        super(activity, resource, textViewResourceId, entries);
        this.browser = browser;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        v.setTag(Integer.valueOf(position));
        v.setOnClickListener(this);
        return v;
    }

    /** Lists a folder from its top. */
    void open(File dir) {
        browser.loadEntries(dir);
        browser.levelScrolls[browser.level] = 0;
        notifyDataSetChanged();
        browser.dialog.getListView().setSelection(0);
    }

    @Override
    public void onClick(View v) {
        String name = getItem(((Integer) v.getTag()).intValue());
        // The empty name stands for an empty folder.
        if (name.isEmpty())
            return;
        if (name.equals("*")) {
            final EditText input = new EditText(activity);
            input.setText("*");
            new AlertDialog.Builder(activity).setTitle("*").setView(input).setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            browser.findFiles(browser.levelPaths[browser.level], input.getText().toString());
                            notifyDataSetChanged();
                        }
                    }).show();
            return;
        }
        File file = browser.childFile(name);
        if (file.isDirectory()) {
            open(file);
        } else {
            browser.levelScrolls[browser.level] = browser.dialog.getListView().getFirstVisiblePosition();
            browser.dialog.dismiss();
            browser.notifySelected(file, browser.requestedLevel);
        }
    }
}
