/*
 * Shows a file or folder picker in an alert dialog whose custom title holds back, menu, up and
 * storage buttons. Every show builds a new dialog: loadEntries fills the shared entries list from
 * the current level's directory, and the adapter and button listeners are handed this object
 * together with that list. levelPaths and levelScrolls keep one directory and one scroll position
 * per level, and only level 0 is used unless multiLevel is set. findFiles replaces the list with
 * the results of a recursive name search. Registered listeners are told about selections and
 * closing.
 */
package garberex.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garberex.android.tools.R;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

public class FileBrowserDialog {
	/**
	 * Directory used when a level has no path yet. It is replaced by external storage if it no
	 * longer exists when a level is shown.
	 */
	File rootDir;
	final Activity activity;
	/**
	 * Lower-cased extensions split from a semicolon list. This stays null for the folder-select
	 * constructor.
	 */
	String[] filters;
	private String title;
	private String filterLabel;
	private boolean allowWildcard, allowFolderSelect;
	/**
	 * Backs the list adapter. A single blank entry marks an existing directory with nothing to
	 * show, and "*" is appended when wildcards are allowed.
	 */
	ArrayList <String> entries = new ArrayList<String>(); 
	/**
	 * level is the clamped index into the per-level arrays, while requestedLevel keeps the
	 * caller's unclamped value.
	 */
	int level, requestedLevel;
	public boolean multiLevel = false;
	File levelPaths[] = new File[32];
	int levelScrolls[] = new int[32];
	public int backgroundColor;

	private ObserverList <FileBrowserListener> listeners = new ObserverList<FileBrowserListener>();
	public interface FileBrowserListener {
		void onFileSelected(File selection, int numFiles);
		void onClose();
	}
	AlertDialog dialog = null;
	private TextView pathView = null;
	boolean scrolled = false;
	/**
	 * Number of directories visited by the current search.
	 */
	private int scanCount;
	
	/**
	 * File mode lists matching files and offers no folder selection. The label gets " *" plus each
	 * filter, so filters mp3 and wav give " *mp3 *wav".
	 */
	public FileBrowserDialog(Activity activity, File directory, String title, String filterSpec, int background, boolean wildcard) {
		scanCount = 0;
		this.activity = activity;
		this.title = title;
		this.backgroundColor = background;
		setFilters(filterSpec);
		
		filterLabel = "";
		for (int i=0; i<filters.length; i++)
			filterLabel += " *" + filters[i];
		rootDir = directory;		
		allowFolderSelect = false;
		allowWildcard = wildcard;
	}

	/**
	 * Folder mode leaves filters null and lists folders only. A select-folder button appears for
	 * any non-empty path.
	 */
	public FileBrowserDialog(Activity activity, File directory, String title, int background, boolean wildcard) {
		this.activity = activity;
		this.title = title;
		this.backgroundColor = background;
		filterLabel = "";
		rootDir = directory;		
		allowFolderSelect = true;
		allowWildcard = wildcard;
	}
	
	public void addListener(FileBrowserListener listener) {
		listeners.add(listener);
	}
	
	/**
	 * In multi-level mode the level is clamped to 0..31, so 40 becomes 31; otherwise it is forced
	 * to 0. The dialog is then rebuilt and the level's saved scroll position restored.
	 */
	public void showLevel(int level) {
		if (!rootDir.exists())
			rootDir = Environment.getExternalStorageDirectory();
		requestedLevel = level;
		this.level = multiLevel ? Math.max(0, Math.min(level, levelPaths.length-1)) : 0;
		showDialog();
		dialog.getListView().setSelection(levelScrolls[this.level]);
		scrolled = false;
	}
	public void showPath(String path) {
		showLevelPath(0, path);
	}
	/**
	 * A non-empty path replaces the level's directory and resets its scroll. An empty path keeps
	 * what the level showed last.
	 */
	public void showLevelPath(int level, String path) {
		if (!rootDir.exists())
			rootDir = Environment.getExternalStorageDirectory();
		requestedLevel = level;
		this.level = multiLevel ? Math.max(0, Math.min(level, levelPaths.length-1)) : 0;
		if (!path.isEmpty()) {
			levelPaths[this.level] = new File(path);
			levelScrolls[this.level] = 0;
		}
		showDialog();
		dialog.getListView().setSelection(levelScrolls[this.level]);
		scrolled = false;
	}
	void notifySelected(final File selection, final int numFiles) {
		listeners.forEach(new ObserverList.ItemConsumer <FileBrowserListener>() {
			public void accept(FileBrowserListener listener) {
				listener.onFileSelected(selection, numFiles);
				
			}});
	}
	final void notifyListeners() {
		listeners.forEach(new ObserverList.ItemConsumer <FileBrowserListener>() {
			public void accept(FileBrowserListener listener) {
				listener.onClose();
			}});
	}

	/**
	 * Null means rootDir. An empty path lists storage volumes and leaves levelPaths untouched; any
	 * other directory is recorded for the current level.
	 */
	void loadEntries(File directory) {
		entries.clear();
		if (directory == null)
			directory = rootDir;
		if (pathView != null) {
			if (directory.getPath().isEmpty())
				pathView.setText("All storages " + filterLabel);
			else
				pathView.setText(directory.getPath() + " " + filterLabel);
		}
		// An empty path lists the available storage volumes
		if (directory.getPath().isEmpty()) {
			ResourceUtils.findStorageVolumes(entries);
			return;
		}
		levelPaths[level] = directory;
		// Folders come first, then matching files, each group sorted with the locale collator. A
		// missing directory yields only the wildcard entry, if wildcards are enabled.
		if (directory.exists()) {
			DirectoryFilter dirFilter = new DirectoryFilter(this);
			ExtensionFileFilter fileFilter = new ExtensionFileFilter(this); 
			String[] subDirs = directory.list(dirFilter);
			if (subDirs != null) {
				Arrays.sort(subDirs, Collator.getInstance());
				for (String sub : subDirs)
					entries.add(sub);
			}
			if (!allowFolderSelect) {
				String[] subFiles = directory.list(fileFilter);
				if (subFiles != null) {
					Arrays.sort(subFiles, Collator.getInstance());
					for (String sub : subFiles)
						entries.add(sub);
				}
			}
			if (entries.isEmpty())
				entries.add("");
		}
		if (allowWildcard) {
			entries.add("*");
		}
	}

	public void showRoot() {
		showLevel(0);
	}
	/**
	 * Resolves a listed name against the current level's directory.
	 */
	final File childFile(String name){
          return new File(levelPaths[level], name);
	}
	/**
	 * Wildcard characters are stripped and the pattern is lower-cased, so "*Song?" matches by
	 * "song". A missing root leaves the list unchanged.
	 */
	final void findFiles(File fileRoot, String match){
		if (fileRoot.exists()) {
          scanCount = 0;
          entries.clear();
          collectFiles(fileRoot, match.replace("*", "").replace("?", "").toLowerCase(Locale.UK));
          // Make the found paths relative to the search root
          for (int i=0; i < entries.size(); i++)
          	entries.set(i, entries.get(i).substring(fileRoot.getAbsolutePath().length()));
          Collections.sort(entries, Collator.getInstance());
		}
	}
	
	/**
	 * This is a depth-first walk. Once 128 directories have been visited or more than 1024 results
	 * collected, each further call returns at once, so the results can be partial.
	 */
	private void collectFiles(File directory, String match){
		scanCount++;
		// Limit the recursion depth and the number of results
		if (scanCount > 128 || entries.size() > 1024)
			return;
        File[] entries_ = directory.listFiles(new SearchFileFilter(this, match));
        if (entries_!=null) {
        	for (File entry : entries_){
        		if (entry.isFile())
        			entries.add(entry.getAbsolutePath());
        		else if (entry.isDirectory() && !entry.getAbsolutePath().equals(directory.getAbsolutePath()))
        			collectFiles(entry, match);
        	}
        }
    }

	/**
	 * The adapter wraps the same entries list, so filling the list later in this method still
	 * shows up. The title view is inflated before loadEntries so that pathView exists when the
	 * path label is written.
	 */
	public void showDialog() {
		final FileListAdapter adapter = new FileListAdapter(this, activity, R.layout.lst_file, android.R.id.text1, entries);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		View titleView = activity.getLayoutInflater().inflate(R.layout.ttl_filedilaog, null, false);
		pathView = (TextView)titleView.findViewById(R.id.path);
		TextView titleLabel = (TextView)titleView.findViewById(R.id.title);
		titleLabel .setText(title);
		titleView.setBackgroundColor(backgroundColor);
		builder.setCustomTitle(titleView);
		
		loadEntries(levelPaths[level]);

		if (allowFolderSelect && !levelPaths[level].getPath().isEmpty()) {
			builder.setNeutralButton(activity.getString(R.string.dialog_select_folder), new SelectCurrentListener(this));
		}
		builder.setAdapter(adapter, null);
		dialog = builder.show();
        dialog.getListView().setDivider(new ColorDrawable(Color.TRANSPARENT));
        dialog.getListView().setDividerHeight(1);
        // The dialog takes the content's width and the full screen height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, android.view.WindowManager.LayoutParams.MATCH_PARENT);
        Button backButton = (Button) titleView.findViewById(R.id.back);
        backButton.setOnClickListener(new CancelClickListener(this));

        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        // The longer screen side is handed to the menu listener.
        int max = Math.max(size.x, size.y);

        Button menuButton = (Button) titleView.findViewById(R.id.menu);
        menuButton.setOnClickListener(new MenuButtonListener(this, adapter, max));

        Button upButton = (Button) titleView.findViewById(R.id.up);
        upButton.setOnClickListener(new ParentFolderListener(this, adapter, titleView));

        Button storageButton = (Button) titleView.findViewById(R.id.storage);
        storageButton.setOnClickListener(new HomeFolderListener(this, adapter, titleView));
	}

	/**
	 * Names are lower-cased before splitting, so "MP3;Wav" gives {"mp3", "wav"}.
	 */
	public void setFilters(String filtersSpec) {
		filters = (filtersSpec == null
                ? null
                : filtersSpec.toLowerCase(Locale.UK).split(";"));
	}
}
