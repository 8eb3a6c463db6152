package com.garberex.android.musicstudio9;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vending.billing.util.IabHelper;
import com.appbrain.AppBrainBanner;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.StrictPolicy;
import com.solvavio.nettoyeur.midi.d_2;

import ee.galdetra.plus.AdFacade;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;

import app.util.io.FileUtils;
import app.util.io.SystemUtils;
import f.a.KeyboardConfig;
import garberex.android.AndroidUtils;
import garberex.android.AudioState;
import garberex.android.FileBrowserDialog;
import garberex.android.setting.SettingActivity;
import garberex.music.Music;
import garberex.music.NMusic;

/**
 * The main screen: the arranger keyboard drawn from a skin, its menus and dialogs. The core
 * (start, screen, timer, licence, menu, permissions, exit) comes first; each later part of the
 * screen keeps its members in its own section at the end.
 */
public class MainActivity extends Activity {

    static final String storagePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    static final String[] requiredPermissions = { storagePermission };
    /** The licence library's public key of the app; none is held here. */
    static final String licenseKey = "<licence-public-key>";

    /** The sound engine; null until onCreate made it, which the timer checks. */
    Music music = null;
    KeyboardConfig keyboardConfig = new KeyboardConfig();
    /** One store for every setting; the editor is shared, each caller commits. */
    SharedPreferences preferences;
    SharedPreferences.Editor prefsEditor;
    /** Themed context for every AlertDialog.Builder. */
    Context dialogContext;
    String versionName = "";
    int edition = 1;
    int storeType = 1;
    String websiteUrl = "http://www.studio.example/";
    String linkUrl = "http://www.studio-shop.example/";
    String permissionMessage = "The app keeps its songs, styles and sounds in a folder of its own.";

    /** The folders: the app's own, where data.zip unpacks, the autosaved song. */
    String storagePath;
    String assetVersion;
    String songFile;
    /** A file opened through the launcher's VIEW intent, loaded instead of the saved song. */
    String pendingPath = "";

    // the main screen
    View mainView;
    ImageView screenView;
    TextView statusView;
    SkinRenderer skin;
    int rootWidth, rootHeight;
    int screenMode = 0, previousScreenMode = 0;
    FileBrowserDialog fileBrowser;
    AlertDialog menuDialog;
    /** What the app's permissions are for, with the way to the system's settings of the app. */
    AlertDialog permissionDialog;
    ProgressDialogHelper progress;
    AlertDialog purchaseDialog;
    TextToSpeech textToSpeech;
    EditText logView;
    long lastLogTime;
    String logMessage = "";

    // the timer and the state it mirrors (UpdateTimerTask)
    Timer timer;
    boolean running;
    int startupState = 0;
    boolean uiReady = false;
    int tickCount = 0;
    int dirtyFlags = 0;
    /** Bits for FlagDispatchRunnable: 1 views, 2 screen, 4 panel, 8 status, 0x10 relayout. */
    int pendingUpdates = 0;
    /** Bit 1 posts the status (beat) update, bit 2 the level meter. */
    int periodicRefreshFlags = 3;
    boolean refreshPending = false;
    boolean storageGranted = false;
    boolean versionTaskStarted = false;
    boolean keepScreenDisabled = false;
    Object pendingDialog, activePanel, overlay;
    int songIndex = 0, selectedIndex = -1, heldThreshold = 1, currentSongId = 0, clearedSongId = 0;
    boolean resumeFlag, pausedState, loopingState, pendingClear;
    int noteIndex;
    boolean noteValue;
    boolean[] noteValues = new boolean[48];
    int chordTypeStored = -1, volumeStored = -1;
    boolean focusState, keyboardMode;
    int focusCounter;
    int phase = 0, phaseTimer = 300, nextPhase = 2;
    int playbackOffset, lastSecond, lastPlayMode;
    SongData songData = new SongData();
    String currentChord = "";
    int pitchCurrent, pitchTarget, panCurrent, panTarget, pitchRange = 2;
    boolean forceUpdate;
    int outputFlags = 0;
    boolean recordingFlag, keyboardActive;
    int viewMode = 0;
    boolean[] bandLevels, lastBandLevels;
    /** The level meter and the beat display drawn on the screen. */
    int leftLevel, rightLevel, meterAlpha = 255;
    int beat, lastBeat = -1, beatRate = 2, beatsPerCycle = 8;
    int playerState;
    MediaPlayer primaryPlayer, secondaryPlayer;
    /** Kept by P8; the exit drops it. */
    d_2 midiOutput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        dialogContext = new ContextThemeWrapper(this, android.R.style.Theme_Material_Dialog);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = preferences.edit();
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        storagePath = new File(Environment.getExternalStorageDirectory(), "MusicStudio").getPath();
        assetVersion = storagePath;
        songFile = storagePath + File.separator + "Default.Set";
        pendingPath = ((MainApplication) getApplication()).baseText;
        keyboardConfig.load(preferences.getString("model", ""));
        progress = new ProgressDialogHelper(this);
        permissionDialog = new AlertDialog.Builder(dialogContext).setTitle("Permissions").setMessage(permissionMessage)
                .setPositiveButton(getString(R.string.actionClose), null)
                .setNeutralButton("Settings", new OpenAppSettingsListener(this)).create();

        mainView = findViewById(R.id.main);
        screenView = (ImageView) findViewById(R.id.imgControl);
        statusView = (TextView) findViewById(R.id.info);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        rootWidth = metrics.widthPixels;
        rootHeight = metrics.heightPixels;
        skin = new SkinRenderer(this, rootWidth, rootHeight);
        loadSkin(preferences.getString("skin_file", ""));
        redrawScreen(true);
        mainView.addOnLayoutChangeListener(new LayoutChangeListener(this));

        music = new Music(new AudioState().queryAudioProperties(this));
        music.startPlayback();
        songData.sampleBuffer = music.outBuffer;
        textToSpeech = new TextToSpeech(this, new TextToSpeechInitListener(this));
        registerReceiver(new DialogShowReceiver(this), new IntentFilter(getPackageName() + ".MENU"), Context.RECEIVER_NOT_EXPORTED);

        running = true;
        startupState = 1;
        timer = new Timer();
        timer.schedule(new UpdateTimerTask(this, new FlagDispatchRunnable(this), new PlaybackPositionUpdater(this),
                new SpectrumDrawRunnable(this, songData, new Paint())), 1, 1);

        loadPurchases();
        new LicenseChecker(this, new StrictPolicy(), licenseKey).checkAccess(new LicenseResultListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (music != null) new DelayedResumeRunnable(this).run();
    }

    @Override
    protected void onDestroy() {
        if (running) {
            running = false;
            timer.cancel();
            music.shutdown();
        }
        if (textToSpeech != null) textToSpeech.shutdown();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        showExitDialog(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            showMenu("", false, false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // ---- start: the set, the end of the start, the restart

    /** Loads a set (worker thread); "" or a missing file keeps the engine's empty set. */
    void loadSet(String path) {
        try {
            if (!path.isEmpty() && FileUtils.isRegularFile(path))
                music.loadFile(path, false);
        } catch (OutOfMemoryError e) {
            music.reset();
            if (preferences.getBoolean("show_low", true))
                runOnUiThread(new LowMemoryDialogRunnable(this));
        }
    }

    /** Called by StartupThread once the set is loaded: the screen shows it, the tick follows it. */
    void onStartupDone() {
        startupState = 2;
        pendingUpdates |= 0x19;
        runOnUiThread(new FlagDispatchRunnable(this));
        runOnUiThread(new DelayedStartRunnable2(this));
        uiReady = true;
        startUpdateChecks();
    }

    void pause(int millis) {
        SystemUtils.sleep(millis);
    }

    /** Starts the app again: the splash, then a new main screen. */
    void restart(boolean now) {
        startActivity(new Intent(this, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    // ---- the screen

    /** Loads a skin file, or the default skin when there is none or it fails. */
    void loadSkin(String path) {
        if (path.isEmpty() || !skin.load(this, path, false))
            skin.loadSkinParts(this, "Default.Skin", new int[] { R.drawable.skin_default }, false);
    }

    void reloadSkin() {
        pendingUpdates |= 0x10;
        new FlagDispatchRunnable(this).run();
    }

    void showPage(int page, boolean ext) {
        skin.currentPage = page;
        skin.showPart(this, page, ext);
        redrawScreen(true);
    }

    void resetScreen() {
        skin.drawSkin();
    }

    void rebuildLayout(boolean force) {
        skin.resize(rootWidth, rootHeight);
    }

    void relayout() {
        redrawScreen(true);
    }

    /** A redraw on the next pass of the main looper; the calls before it share it. */
    void refresh() {
        pendingUpdates |= 1;
        if (refreshPending) return;
        refreshPending = true;
        mainView.post(new FlagDispatchRunnable(this));
        mainView.post(new ClearFlagRunnable(this));
    }

    void refreshViews() {
        redrawScreen(true);
        updateStatus();
    }

    void redrawScreen(boolean force) {
        skin.drawSkin();
        screenView.setImageBitmap(skin.bufferBitmap);
    }

    void redrawPanel(boolean force) {
        screenView.setImageBitmap(skin.bufferBitmap);
    }

    /** Writes the engine's state on the status line. */
    void updateStatus() {
        statusView.setText((music.title == null ? "" : music.title + "  ") + music.getCurrentChord() + "  " + music.statusText);
    }

    void drawBeat(int beat) {
        skin.drawSlot(beat + 1, 1, true, skin.startNode);
    }

    boolean isWindowReady() {
        return hasWindowFocus();
    }

    boolean isStatusVisible() {
        return uiReady && skin.startNode != null;
    }

    void startSong(int id, boolean restart) {
        music.activateSong(id);
    }

    void setSongPosition(int position) {
        music.setPosition(position);
    }

    // ---- dialogs and messages

    /** Shows a builder's dialog under a title in the given colour. */
    AlertDialog showStyledDialog(String title, int color, AlertDialog.Builder builder, int mode, boolean b1, boolean b2, boolean b3, int i) {
        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        titleView.setBackgroundColor(color);
        titleView.setPadding(24, 16, 24, 16);
        builder.setCustomTitle(titleView);
        return builder.show();
    }

    static AlertDialog showStyledDialog(MainActivity activity, String title, int color, AlertDialog.Builder builder, int mode, boolean b1, boolean b2, boolean b3, int i) {
        return activity.showStyledDialog(title, color, builder, mode, b1, b2, b3, i);
    }

    /** Gives a list row the screen's text size before its adapter colours it. */
    void styleListItem(View row, TextView label) {
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
    }

    static void styleListItem(MainActivity activity, View row, TextView label) {
        activity.styleListItem(row, label);
    }

    static void showMessage(MainActivity activity, String text) {
        AndroidUtils.showMessage(activity, text);
    }

    void showMessage(String text) {
        AndroidUtils.showMessage(this, text);
    }

    void showMessage(String title, String line1, String line2) {
        new AlertDialog.Builder(dialogContext).setTitle(title).setMessage(line1 + SystemUtils.lineSeparator + line2)
                .setPositiveButton(getString(R.string.actionClose), null).show();
    }

    /** A passing note on the status line, until the status is written again. */
    void showInfo(String title, String line1, String line2) {
        statusView.setText(title + ": " + line1 + "  " + line2);
    }

    void showInfo(String title, String text) {
        statusView.setText(title + ": " + text);
    }

    void showErrorMessage(String text) {
        AndroidUtils.showTitledToast(this, "Error", text, R.drawable.ic_stat_error);
    }

    void setProgressVisible(boolean visible) {
        if (visible) progress.show();
        else if (progress.dialog != null) progress.dismiss();
    }

    void resetAll() {
        music.resetAll();
        refreshViews();
    }

    void onDialogConfirmed(boolean confirmed) {
        refreshViews();
    }

    // ---- the menu, about, share, exit

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings)
            showSettings();
        else if (id == R.id.action_skin)
            showSkins();
        else if (id == R.id.action_data)
            showMenu("", false, false);
        else if (id == R.id.action_about)
            showShareDialog();
        else if (id == R.id.action_exit)
            showExitDialog(false);
        else
            return super.onOptionsItemSelected(item);
        return true;
    }

    /**
     * The menu of the app's sections, shown again when a section's file browser closes; first
     * (the start) offers to hide it for good. Closing it may ask first (MenuClickListener2).
     */
    void showMenu(String section, boolean first, boolean back) {
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
        builder.setAdapter(new SubtitleAdapter(this, dialogContext, android.R.layout.simple_list_item_2, android.R.id.text1,
                new String[] { "Skin", "Log", "Settings", "Full version", getString(R.string.download) }), new MainMenuClickListener(this));
        if (first) builder.setNeutralButton(getString(R.string.actionHide), new HideMenuListener(this));
        Button close = new Button(this);
        close.setText(getString(R.string.actionClose));
        close.setOnClickListener(new MenuClickListener2(this));
        LinearLayout title = new LinearLayout(this);
        TextView label = new TextView(this);
        label.setText("Menu");
        title.addView(label, new LinearLayout.LayoutParams(0, -2, 1));
        title.addView(close);
        builder.setCustomTitle(title);
        builder.setCancelable(false);
        menuDialog = builder.show();
    }

    /** The skins section: the file browser on the app's Skin folder. */
    void showSkins() {
        File folder = new File(storagePath, "Skin");
        folder.mkdirs();
        fileBrowser = new FileBrowserDialog(this, folder, "Skin", ".Skin;.Skinz", 0xFF5AA1FF, false);
        fileBrowser.addListener(new SkinFileChooserListener(this));
        fileBrowser.showLevelPath(0, folder.getPath());
    }

    /** Opens the named panel at the start; "menu" shows the menu until it is hidden for good. */
    void openPanel(String name, boolean first) {
        if (preferences.getBoolean("show_" + name, true))
            showMenu("", first, false);
    }

    void showSettings() {
        startActivity(new Intent(this, SettingActivity.class));
    }

    /** The set (kind 1) or instrument (kind 0) pack of the data folder: says what it holds. */
    void showDownloadDialog(String prompt, String folder, String name, int kind, int value, int color) {
        showStyledDialog(kind == 1 ? "SET" : "Instrument", color, new AlertDialog.Builder(dialogContext).setMessage(prompt)
                .setPositiveButton(getString(R.string.actionClose), null), 0, false, false, false, 0);
    }

    void showShareDialog() {
        new AlertDialog.Builder(dialogContext).setItems(new String[] { "Website", "Share the app", "About" },
                new ShareDialogClickListener(this)).show();
    }

    void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "Music Studio: " + websiteUrl);
        startActivity(Intent.createChooser(intent, "Share"));
    }

    /** The app, its version, its shop page and what its permissions are for. */
    void showAbout(boolean first) {
        LinearLayout view = new LinearLayout(this);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setPadding(32, 16, 32, 16);
        TextView name = new TextView(dialogContext);
        name.setText("Music Studio " + versionName);
        TextView link = new TextView(dialogContext);
        link.setText(linkUrl);
        link.setOnClickListener(new LinkClickListener(this));
        TextView permissions = new TextView(dialogContext);
        permissions.setText("Permissions");
        permissions.setOnClickListener(new PermissionClickListener(this));
        view.addView(name);
        view.addView(link);
        view.addView(permissions);
        new AlertDialog.Builder(dialogContext).setView(view)
                .setPositiveButton("Help", new HelpLinkListener(this))
                .setNeutralButton("Website", new OpenWebsiteClickListener(this))
                .setNegativeButton(getString(R.string.actionClose), null).show();
    }

    /** Asks before the exit; the box saves the song first. The back key has its own dialog. */
    void showExitDialog(boolean back) {
        CheckBox box = new CheckBox(this);
        box.setText("Save the song");
        new AlertDialog.Builder(dialogContext).setTitle("Exit").setView(box)
                .setPositiveButton(getString(R.string.actionYes), back ? new ExitConfirmListenerTwo(this, box) : new ExitConfirmListener(this, box))
                .setNeutralButton("Background", new SendToBackListener(this))
                .setNegativeButton(getString(R.string.actionNo), new EmptyClickListener(this)).show();
    }

    // ---- permissions

    boolean hasPermission(String permission) {
        return AndroidUtils.checkPermission(this, permission, false, "");
    }

    /** True when all are granted; asks for the missing ones. */
    boolean checkPermissions(String[] permissions) {
        boolean granted = true;
        for (String permission : permissions)
            granted &= AndroidUtils.checkPermission(this, permission, true, permissionMessage);
        return granted;
    }

    void requestPermission() {
        AndroidUtils.checkPermission(this, Manifest.permission.RECORD_AUDIO, true, permissionMessage);
    }

    /** After the storage check: asked, the answer comes to onRequestPermissionsResult. */
    void refreshState(boolean granted) {
        if (!granted) return;
        if (new File(storagePath).isDirectory() || new File(storagePath).mkdirs())
            refreshViews();
        else
            showStorageError();
    }

    /** Without its folder the app cannot work: it says why, then offers the restart. */
    void showStorageError() {
        new AlertDialog.Builder(dialogContext).setTitle("Storage").setMessage(permissionMessage)
                .setPositiveButton(getString(R.string.actionClose), new ShowRestartDialogListener(this)).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < permissions.length; i++)
            if (storagePermission.equals(permissions[i])) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                    refreshState(true);
                else
                    showStorageError();
            }
    }

    // ---- the log

    void showLog() {
        logView = new EditText(this);
        logView.setText(logMessage);
        AlertDialog dialog = new AlertDialog.Builder(dialogContext).setTitle("Log").setView(logView)
                .setPositiveButton("Copy", null).setNeutralButton("Clear", null)
                .setOnCancelListener(new DialogCancelListener(this)).show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new CopyLogClickListener(this));
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new ClearLogClickListener(this));
    }

    /** Adds a line to the log (the MIDI monitor); any thread. */
    void logMidi(String line) {
        logMessage = line;
        runOnUiThread(new AppendTextRunnable(this, line));
    }

    // P2: playing

    // P3: lists of styles, settings, song parts and pads

    // P4: mixer, effects and instruments

    // P5: files and recordings

    // P6: online content

    /** What the version file says: the newest version and the two server flags. */
    String latestVersion = "";
    int primaryServerFlag, secondaryServerFlag;
    String storeUrl = "market://details?id=com.garberex.android.musicstudio9";
    /** The "update found" prompt, shown once at a time. */
    AlertDialog updateDialog;
    /** Set by CopyFileThread when the download failed. */
    boolean downloadFailed;
    /** The catalog's dialog and its rows; the row whose heading opens by itself has done so. */
    AlertDialog listDialog;
    CatalogAdapter sampleAdapter;
    boolean catalogAutoOpened;
    /** The streamed preview of a catalog entry: 0 idle, 1 preparing, 2 playing; the entry's index. */
    MediaPlayer previewPlayer;
    int previewState, previewPosition = -1;
    DownloadManager downloadManager;

    /** The start's checks: the app's version now, the server's catalog list a while later. */
    void startUpdateChecks() {
        new VersionCheckThread(this, true).start();
        runOnUiThread(new DelayedPermissionRunnable(this, 5000));
    }

    /** The state that the storage permission decides, without asking for it. */
    void refreshState() {
        refreshState(hasPermission(storagePermission));
    }

    /**
     * The online catalog, the heading of section open. update (or no list yet) fetches the server's
     * list (download2.en) into the data folder as its download.en first, after which the menu
     * comes back (ReloadRunnable).
     */
    void startDownload(String section, boolean update, boolean back) {
        String list = assetVersion + File.separator + "download.en";
        if (update || !FileUtils.isRegularFile(list)) {
            ProgressDialogHelper spinner = new ProgressDialogHelper(this);
            spinner.setMessage(getString(R.string.download));
            spinner.show();
            new CopyFileThread(this, System.getProperty("musicstudio.data.server", "http://dl.vendor.example") + "/download/org/download2.en",
                    assetVersion + File.separator + "download2.en", list, spinner).start();
            return;
        }
        // six lines an entry: title, description, file, second file, date and pack, a second description line
        ArrayList<String> entries = new ArrayList<>(Arrays.asList(FileUtils.readTextFile(list).split("\\r?\\n", -1)));
        View view = getLayoutInflater().inflate(R.layout.layout_data, null);
        RadioGroup filter = (RadioGroup) view.findViewById(R.id.data_filter);
        CheckBox free = (CheckBox) view.findViewById(R.id.data_free);
        CheckBox premium = (CheckBox) view.findViewById(R.id.data_premium);
        ListView rows = (ListView) view.findViewById(R.id.data_list);
        ItemList catalog = new ItemList(this);
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<Integer> items = new ArrayList<>();
        catalogAutoOpened = false;
        sampleAdapter = new CatalogAdapter(this, dialogContext, R.layout.lst_data, android.R.id.text1, titles, items, catalog, titles, rows, section);
        rows.setAdapter(sampleAdapter);
        filter.setOnClickListener(new FilterClickListener(this, catalog, filter, entries, free, premium, titles, items));
        filter.setOnCheckedChangeListener(new RadioGroupCheckListener(this, filter));
        free.setOnClickListener(new FirstCheckboxGroupClickListener(this, free, premium, filter));
        premium.setOnClickListener(new SecondCheckboxGroupClickListener(this, free, premium, filter));
        filter.performClick();
        listDialog = new AlertDialog.Builder(dialogContext).setTitle(getString(R.string.download)).setView(view)
                .setPositiveButton(getString(R.string.actionClose), null).show();
        // the packs' prices
        refreshInventory();
    }

    /** A catalog file through DownloadManager into path, its progress shown with an abort button. */
    void startDownload(String url, String path, String title, String description) {
        if (downloadManager == null)
            downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        long id = downloadManager.enqueue(new DownloadManager.Request(Uri.parse(url)).setTitle(title).setDescription(description)
                .setDestinationUri(Uri.fromFile(new File(path))));
        ProgressDialogHelper bar = new ProgressDialogHelper(this);
        bar.setStyle(1);
        bar.setMessage(title);
        bar.setNegativeButton(0, getString(R.string.cancel), new ErrorDialogClickListener(this, id, path, bar));
        bar.show();
        new DownloadProgressThread(this, id, bar, title).start();
    }

    /** A downloaded catalog file: a zip unpacks into the app's folder, another file is copied there; then the menu. */
    void openCatalogItem(String path) {
        if (path.endsWith(".zip") ? FileUtils.unzipFile(path, storagePath) : FileUtils.copyFile(path, storagePath + File.separator + FileUtils.getBaseName(path, true)))
            showMenu("", false, true);
        else
            showDownloadError(false);
    }

    void showDownloadError(boolean purchase) {
        showMessage(purchase ? "Purchase" : getString(R.string.download), getString(R.string.checkinternetconnection), "");
    }

    // P7: purchases and ads

    /**
     * The store's products, a row each in the purchase list: the first, the full version, holds
     * every access level; each other one the level of its index.
     */
    static final String[] skus = { "full_version", "song_tools", "extended_access" };
    static final String[] productTitles = { "Every level, no time limit", "Song commands and track tools", "The timed mode without its limit" };
    /** The activation of another device (RequestCodeListener), consumed when bought. */
    static final String activationSku = "activation";
    /** What the inventory is asked for besides the catalog's nine packs, skuPrefix + 1..9. */
    static final String[] skuIds = { skus[0], skus[1], skus[2], activationSku };
    static final String skuPrefix = "pack";
    static final String prefKeyPrefix = "iab_";
    static final String purchasePayload = "musicstudio9";
    /** The owned products, as the billing answers store them in the preferences, and the unlock codes. */
    static final boolean[] ownedFlags = new boolean[skus.length];
    /** The unlock codes' slots, one per product (ParseFlagsClickListener). */
    static final String[] unlockNames = { "full", "tools", "extended" };
    static final boolean[] unlocked = new boolean[unlockNames.length];
    static final String unlockKeyPrefix = "unlock_";
    static final int REQUIRED_ACCESS = 1, EXTENDED_ACCESS = 2;
    /** The purchase list's texts: offline code, device id, the line under both, the inventory row. */
    static final String[] menuTexts = { "Offline code", "Type it into the unlock dialog of an offline install.", "Device ID",
            "Send it with an order from the web shop.", "", "", "", "", "", "Tap to show and copy", "Refresh", "Ask the store again" };
    static final String adAppId = "musicstudio9", adZone = "reward", rewardedAdUnit = "musicstudio9-reward";

    /** 0 only in a test build, which unlocks every product row; a release keeps it non-zero. */
    final int releaseMode = 1;
    IabHelper billingHelper;
    final PurchaseFinishedListener purchaseListener = new PurchaseFinishedListener(this);
    /** The consume's answer: an activation code, or a pack unlocked and downloaded. */
    final IabHelper.a_2 consumeListener = new ActivationPurchaseListener(this);
    final InventoryFinishedListener queryInventoryListener = new InventoryFinishedListener(this);
    boolean inventoryReady, forceRefresh;
    String[] itemPrices = new String[9];
    String[] productPrices = { "", "", "" };
    MainMenuAdapter dialogAdapter;
    /** Access levels below it are lent for the session: by the timed mode, by a watched video. */
    int lentLevel = 0;
    AlertDialog optionDialog;
    AlertDialog rewardDialog, adDialog;
    ArrayList<String> rewardItems;
    ArrayAdapter<String> rewardAdapter;
    RewardedVideoAd rewardedVideoAd;
    boolean rewardedAdLoaded, adLoaded, adInProgress, adClicked, suppressReload, landscapeLocked;
    AppBrainBanner bannerView;

    /** At the start: the owned products and unlocks as the preferences keep them; the video and the banner. */
    void loadPurchases() {
        for (int i = 0; i < skus.length; i++)
            ownedFlags[i] = preferences.getBoolean(prefKeyPrefix + skus[i], false);
        applyUnlocks(true);
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedAdListener(this));
        bannerView = new AppBrainBanner(this);
        bannerView.setBannerListener(new AdDismissListener(this));
    }

    /** A level is held when its product or the full version is owned, or while it is lent. */
    boolean hasAccess(int level) {
        return ownedFlags[0] || ownedFlags[level] || level < lentLevel;
    }

    boolean isRegistered() {
        return ownedFlags[0];
    }

    /** The offline code is given to the registered only. */
    boolean canUseOfflineCode() {
        return isRegistered();
    }

    /** The full version's unlock numbers for a device, in ParseFlagsClickListener's form: its code for slot 0, 0 for the others. */
    String makeOfflineCode(String deviceId) {
        String code = String.valueOf(NMusic.code(deviceId, 0));
        for (int i = 1; i < unlockNames.length; i++)
            code += "-0";
        return code;
    }

    /** A request code is another device's id, as CopyDeviceIdClickListener shows it. */
    boolean isValidRequestCode(String code) {
        return code.matches("[0-9a-fA-F]{15,16}");
    }

    /** Drops the request code stored for the activation. */
    void cancelPurchase() {
        prefsEditor.remove(prefKeyPrefix + activationSku + "_req").commit();
    }

    /** The unlock codes' slots unlock their products; reload reads them from the preferences first. */
    void applyUnlocks(boolean reload) {
        for (int i = 0; i < unlockNames.length; i++) {
            if (reload)
                unlocked[i] = preferences.getBoolean(unlockKeyPrefix + unlockNames[i], false);
            ownedFlags[i] |= unlocked[i];
        }
        if (dialogAdapter != null)
            dialogAdapter.notifyDataSetChanged();
    }

    boolean verifyPurchase(com.android.vending.billing.util.i purchase) {
        return purchasePayload.equals(purchase.getDeveloperPayload());
    }

    void showBillingMessage(String text) {
        showMessage(text);
    }

    /** Offline, billing is dropped; the next purchase list sets it up again. */
    void onNetworkUnavailable() {
        billingHelper = null;
    }

    /** The purchase list asks the store again when it shows (force: owned flags too); 1 while it shows. */
    int initPurchase(boolean force) {
        forceRefresh = force;
        inventoryReady = false;
        return purchaseDialog != null && purchaseDialog.isShowing() ? 1 : 0;
    }

    boolean canRefresh() {
        return AndroidUtils.isNetworkConnected(this);
    }

    boolean isRefreshing() {
        return billingHelper != null && billingHelper.isAsyncInProgress();
    }

    /** Sets billing up (the first time) and asks for the inventory: InventoryListener queries, queryInventoryListener takes it. */
    void refreshInventory() {
        if (billingHelper == null) {
            billingHelper = new IabHelper(this, licenseKey);
            billingHelper.startSetup(new InventoryListener(this));
        } else
            new InventoryListener(this).onIabSetupFinished(null);
    }

    /** The inventory row's button: the list asks the store again, owned flags too. */
    void refreshMenu() {
        forceRefresh = true;
        inventoryReady = false;
        dialogAdapter.notifyDataSetChanged();
    }

    /** The purchase list (the inventory row, a row per product, the device row), a request code for an activation under it. */
    void purchase() {
        ArrayList<String> rows = new ArrayList<>(Arrays.asList("", "Full version", "Song tools", "Extended access", ""));
        dialogAdapter = new MainMenuAdapter(this, dialogContext, R.layout.lst_sku, android.R.id.text1, rows, menuTexts);
        EditText requestCode = new EditText(this);
        requestCode.setHint("Request code (another device's ID)");
        purchaseDialog = new AlertDialog.Builder(dialogContext).setTitle("Purchases").setAdapter(dialogAdapter, null).setView(requestCode)
                .setPositiveButton(getString(R.string.actionClose), null)
                .setNeutralButton("Activate", new RequestCodeListener(this, requestCode)).show();
    }

    /** The options: the timed mode, what the full version holds, more options; the banner under them. */
    void showUpgradeDialog() {
        RelativeLayout layout = withBanner();
        optionDialog = new AlertDialog.Builder(dialogContext).setTitle("Full version")
                .setItems(new String[] { "Try it for 30 seconds", productTitles[0], "More options" }, new DialogOptionClickListener(this))
                .setView(layout).setOnDismissListener(new ViewRemoveDismissListener(this, layout)).show();
    }

    /** Unlock numbers typed in, the unlocks read again, or the store. */
    void showMoreOptions() {
        EditText numbers = new EditText(this);
        numbers.setHint("Unlock numbers, 0 for a product not bought");
        new AlertDialog.Builder(dialogContext).setTitle("More options").setView(numbers)
                .setPositiveButton("Unlock", new ParseFlagsClickListener(this, numbers, AndroidUtils.getDeviceId2(this)))
                .setNeutralButton("Restore", new ReloadClickListener(this))
                .setNegativeButton("Buy", new BuyButtonListener(this)).show();
    }

    /** The timed mode lends the levels below EXTENDED_ACCESS; DialogOptionClickListener ends it 30 s later. */
    void startTimedMode() {
        lentLevel = Math.max(lentLevel, EXTENDED_ACCESS);
    }

    /** The end of the timed mode: the lent levels go back; the ad notice offers a video to go on. */
    void delayedStart() {
        lentLevel = 0;
        if (preferences.getBoolean("show_ad", true))
            showRewardDialog();
    }

    /** The ad notice: a video, once one is loaded, lends extended access; the banner under it. */
    void showRewardDialog() {
        rewardItems = new ArrayList<>(Arrays.asList("Watch a video: extended access for this session"));
        rewardAdapter = new RewardAdapter(this, rewardItems);
        RelativeLayout layout = withBanner();
        rewardDialog = new AlertDialog.Builder(dialogContext).setTitle("Time is up").setAdapter(rewardAdapter, new RewardClickListener(this))
                .setView(layout).setPositiveButton("Buy", new BuyButtonListener(this)).setNeutralButton("Don't show again", new HideAdClickListener(this))
                .setOnDismissListener(new DismissListener(this, layout)).show();
        rewardedVideoAd.loadAd(rewardedAdUnit, new AdRequest.Builder().build());
        AdFacade.requestAd(this, adAppId);
        AdFacade.showAdWithCallback(this, adZone, new ActivityStateCallback(this));
    }

    /** Shows the loaded video: Google's, else the ad SDK's (under a dialog while it runs). */
    void showVideo() {
        if (rewardedAdLoaded)
            rewardedVideoAd.show();
        else if (adLoaded) {
            adInProgress = true;
            adDialog = new AlertDialog.Builder(dialogContext).setMessage("Video").show();
            AdFacade.requestInterstitial(this, adZone, new DialogDismissCallback(this));
        } else
            showMessage("No video has loaded.");
    }

    /** A watched video's reward: extended access for this session. */
    void grantReward() {
        lentLevel = EXTENDED_ACCESS + 1;
        showInfo("Reward", "extended access for this session");
    }

    /** A dialog's layout holding the banner, asked for an ad; the dialog's dismiss listener takes it back. */
    RelativeLayout withBanner() {
        if (bannerView.getParent() != null)
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        RelativeLayout layout = new RelativeLayout(this);
        layout.addView(bannerView);
        bannerView.setVisibility(View.VISIBLE);
        bannerView.requestAd();
        return layout;
    }

    void hideBanner() {
        bannerView.setVisibility(View.GONE);
    }

    // P8: USB MIDI
}
