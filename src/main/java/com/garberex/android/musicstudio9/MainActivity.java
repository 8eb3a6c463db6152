package com.garberex.android.musicstudio9;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.StrictPolicy;
import com.solvavio.nettoyeur.midi.d_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;

import app.util.io.FileUtils;
import app.util.io.SystemUtils;
import f.a.KeyboardConfig;
import garberex.android.AndroidUtils;
import garberex.android.AudioState;
import garberex.android.FileBrowserDialog;
import garberex.android.setting.SettingActivity;
import garberex.music.Music;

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
    /** Kept by P7 and P8; the licence refusal and the exit drop them. */
    android.app.Dialog rewardDialog;
    Object rewardItems;
    Object billingHelper;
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
        startLists();
        textToSpeech = new TextToSpeech(this, new TextToSpeechInitListener(this));
        registerReceiver(new DialogShowReceiver(this), new IntentFilter(getPackageName() + ".MENU"), Context.RECEIVER_NOT_EXPORTED);

        running = true;
        startupState = 1;
        timer = new Timer();
        timer.schedule(new UpdateTimerTask(this, new FlagDispatchRunnable(this), new PlaybackPositionUpdater(this),
                new SpectrumDrawRunnable(this, songData, new Paint())), 1, 1);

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
                new String[] { "Skin", "Log", "Settings" }), new MainMenuClickListener(this));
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

    /** The current style (the container of its parts), -1 for none: the part list and the imports act on it. */
    int currentSong = -1;
    /** The part that plays (a type of Music.styleIds), and playState 1 while it plays. */
    int currentPart = -1, playState = 0;
    /** The engine's output is on (onCreate starts it): a load or an edit stops it and starts it again around the change. */
    boolean playing = true;
    /** Options: a load or an import stops the output while it runs; an audio import matches the tempo (0 never, 1 pads only, 2 always). */
    boolean stopDuringLoad = false;
    int audioImportMode = 0;
    /** -1 skips the list's update after a style load. */
    int pendingSongIndex = 0;
    /** The panel the keyboard's commands act on (1 song, 2 keyboard, 3 style, 4 mixer); the style list's shortcut mode. */
    int panelMode = 3, shortcutMode = 0;
    /** The selected setting, 1 up. */
    int selectedSetting = 0;
    /** The style list's rows by page (" PAGE n" rows hold id 0, the others the style's position in the engine), the settings by page, the pads. */
    final ArrayList<String> pageItems = new ArrayList<>(), settingItems = new ArrayList<>(), padItems = new ArrayList<>();
    final ArrayList<Integer> pageIds = new ArrayList<>();
    PageListAdapter pageAdapter;
    StyleListAdapter styleAdapter;
    SongListAdapter partAdapter;
    SoundLoopAdapter padAdapter;
    /** The list that shows (styles or settings), and the part or pad list that a file browser was opened from. */
    AlertDialog dialog, fileDialog, optionDialog;
    String styleFolder, instrumentFolder;
    /** The pads' sample browser: its level is the pad. */
    FileBrowserDialog loopSelector;
    /** The name dialog of showFileDialog (ValidateNameListener reads it). */
    EditText fileNameEdit;
    /** What a confirmation of showConfirmDialog does: 4 removes setting confirmIndex, 5 the style whose id it is. */
    int confirmMode, confirmIndex;
    final DialogInterface.OnClickListener confirmListener = (d, which) -> confirmed();

    /** At the start: the folders of the lists, the settings mask that the preferences keep. */
    void startLists() {
        styleFolder = new File(storagePath, "Style").getPath();
        instrumentFolder = new File(storagePath, "Sound").getPath();
        loopSelector = new FileBrowserDialog(this, new File(instrumentFolder), "Sound/Loop", ".wav;.mp3;.ogg", 0xFFFF50A0, false);
        loopSelector.addListener(new SoundFileLoadListener(this));
        SystemUtils.unpackBits(SystemUtils.parseIntOr(preferences.getString("sts_changes", ""), SystemUtils.packBits(music.recallOptions)), music.recallOptions);
    }

    /** A file browser on a folder; its listener gets the file with the index (the browser's level). */
    void browse(String title, String folder, String filters, int index, int color, FileBrowserDialog.FileBrowserListener listener) {
        new File(folder).mkdirs();
        FileBrowserDialog browser = new FileBrowserDialog(this, new File(folder), title, filters, color, false);
        browser.addListener(listener);
        browser.showLevelPath(index, folder);
    }

    /** The sample browser of pad index (kind 8). */
    void showFileChooser(String title, String folder, String name, int kind, int index, int color) {
        browse(title, folder, ".wav;.mp3;.ogg", index, color, new SoundFileLoadListener(this));
    }

    /** The styles by page: a " PAGE n" row before every eight. */
    void listStyles() {
        pageItems.clear();
        pageIds.clear();
        for (int i = 1; i < music.getSongCount(); i++) {
            if (pageItems.size() % 9 == 0) {
                pageItems.add(" PAGE " + (pageItems.size() / 9 + 1));
                pageIds.add(0);
            }
            if (music.getSong(i).type == 0) {
                pageItems.add(music.getSong(i).name);
                pageIds.add(i);
            }
        }
        if (!pageItems.isEmpty() && pageItems.get(pageItems.size() - 1).startsWith(" PAGE ")) {
            pageItems.remove(pageItems.size() - 1);
            pageIds.remove(pageIds.size() - 1);
        }
    }

    /** The settings from 1 by page. */
    void listSettings() {
        settingItems.clear();
        for (int i = 1; i < music.getSettingCount(); i++) {
            if (settingItems.size() % 9 == 0)
                settingItems.add(" PAGE " + (settingItems.size() / 9 + 1));
            settingItems.add(music.getSettingTitle(i));
        }
    }

    /** The style list: tap a style, its menu, move, shortcut; import a style or an audio file as one, rebuild the pages. */
    void openStyleMenu() {
        listStyles();
        pageAdapter = new PageListAdapter(this, dialogContext, R.layout.lst_section, android.R.id.text1, pageItems, pageIds, pageItems);
        dialog = new AlertDialog.Builder(dialogContext).setTitle("Styles").setAdapter(pageAdapter, null)
                .setPositiveButton("Import", null).setNeutralButton(getString(R.string.title_disable_ads), null)
                .setNegativeButton("Audio", null).show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                v -> browse("Style", styleFolder, ".Style;.Rhythm;.wav", 0, 0xFFFF5252, new StyleImportCallback(this)));
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new ClearConfirmListener(this, pageItems, pageIds, pageAdapter));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(
                v -> browse("Sound/Loop", instrumentFolder, ".wav", 0, 0xFFFF50A0, new DownloadCallback(this)));
    }

    /** The row of a loaded style in the style list (-1 when it failed or is not listed). */
    int processLoadResult(int id) {
        listStyles();
        return pageIds.indexOf(music.getSongPlayIndex(id));
    }

    /** The style lists follow the engine. */
    void refreshList() {
        listStyles();
        listSettings();
        if (pageAdapter != null) pageAdapter.notifyDataSetChanged();
        if (styleAdapter != null) styleAdapter.notifyDataSetChanged();
    }

    /** Redraws the lists and the screen; view 9 with force shows the settings list. */
    void updateView(int view, boolean force) {
        refreshList();
        if (partAdapter != null) partAdapter.notifyDataSetChanged();
        if (view == 9 && force) showSetting(selectedSetting);
        refreshViews();
    }

    /** Selects a style by its id: the part list and the imports act on it. */
    void selectStyle(int id) {
        currentSong = music.getSongPlayIndex(id) > 0 ? id : -1;
    }

    /** Cues a style: its first part plays in the arranger's first lane, so it becomes the first patch. */
    void pinStyle(int id) {
        for (int i = 1; i < music.getSongCount(); i++)
            if (music.getSong(i).altIndex == id) {
                music.sendTrackEvent(music.getTrack(0), (short) 201, -1, music.getSong(i).index, 0);
                return;
            }
    }

    /** Ends the cued style (-1): the arranger's first lane empties. */
    void setShortcut(int id) {
        music.sendTrackEvent(music.getTrack(0), (short) 201, -1, id, 0);
    }

    /** Starts the current style, or stops the one that plays. */
    void togglePlay() {
        if (music.getFirstPatch() != 0) setShortcut(-1);
        else pinStyle(currentSong);
    }

    void switchPanel(int mode, boolean ext) {
        panelMode = mode;
        refreshViews();
    }

    /** Plays a part (a type of Music.styleIds) of the current style. */
    void playSong(int type, boolean auto) {
        if (music.findSong(currentSong, type) == null) return;
        music.sendTrackEvent(music.getTrack(0), (short) 201, -1, music.findSong(currentSong, type).index, 0);
        currentPart = type;
        playState = 1;
    }

    /** Stops the part that plays (-1: whichever). */
    void stopSong(int type) {
        setShortcut(-1);
        playState = 0;
    }

    /** The parts of the current style: tap one to give it an audio file, hold it for a section file; the pads. */
    void openSongMenu() {
        String[] names = new String[Music.styleIds.length];
        for (int i = 0; i < names.length; i++)
            names[i] = Music.sectionNames[Music.styleIds[i] >> 4] + " " + ((Music.styleIds[i] & 15) + 1);
        partAdapter = new SongListAdapter(this, dialogContext, R.layout.lst_full, android.R.id.text1, names);
        fileDialog = new AlertDialog.Builder(dialogContext).setTitle(music.getSongName(currentSong)).setAdapter(partAdapter, null)
                .setNeutralButton("Sound/Loop", (d, which) -> restoreView()).setNegativeButton(getString(R.string.actionClose), null).show();
        ListView list = fileDialog.getListView();
        list.setOnItemClickListener((parent, view, position, id) -> browse("Audio", instrumentFolder, ".wav", position, 0xFFFF5252, new SoundFileSelectListener(this)));
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            browse("Section", styleFolder, ".Section", position, 0xFFFF5252, new LoopFileSelectListener(this));
            return true;
        });
    }

    /** After a part's file browser: the part list again. */
    void onDialogClosed() {
        openSongMenu();
    }

    void refreshTracks() {
        if (partAdapter != null) partAdapter.notifyDataSetChanged();
    }

    /** The pads: keys 24 to 71 of the first instrument, played by track 0. */
    void restoreView() {
        if (music.getStyleCount() == 0) {
            showInfo("Sound/Loop", "empty");
            return;
        }
        padItems.clear();
        for (int i = 0; i < 48; i++)
            padItems.add(music.getNoteName(0, i + 24));
        padAdapter = new SoundLoopAdapter(this, dialogContext, R.layout.lst_pad, android.R.id.text1, padItems, padItems);
        fileDialog = new AlertDialog.Builder(dialogContext).setTitle("Sound/Loop").setAdapter(padAdapter, null)
                .setNegativeButton(getString(R.string.actionClose), null).show();
    }

    void refreshSounds() {
        if (padAdapter != null) padAdapter.notifyDataSetChanged();
    }

    /** A song edit (a pad's group or name): the song is modified. */
    void onSongChanged() {
        music.modified = true;
        refreshViews();
    }

    /** A list in a dialog of the given layout (its list is android.R.id.list) under a coloured title; returns the dialog's view. */
    View showListDialog(int layout, String title, int color, android.widget.ArrayAdapter adapter, int mode, boolean b1, boolean b2, boolean b3, int i) {
        View view = getLayoutInflater().inflate(layout, null);
        ((ListView) view.findViewById(android.R.id.list)).setAdapter(adapter);
        showStyledDialog(title, color, new AlertDialog.Builder(dialogContext).setView(view)
                .setPositiveButton(getString(R.string.actionClose), null), mode, b1, b2, b3, i);
        return view;
    }

    /** The keyboard menu: the setting that matches the current one, the settings list, a new name; the settings mask, the reset. */
    void openKeyboardMenu() {
        menuDialog = new AlertDialog.Builder(dialogContext).setTitle(getString(R.string.settings))
                .setItems(new String[] { "Matching setting", "Settings", "New name" }, new ItemChoiceListener(this))
                .setPositiveButton("Mask", null).setNeutralButton(getString(R.string.menuitem12), null)
                .setNegativeButton(getString(R.string.actionClose), null).show();
        menuDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> new AlertDialog.Builder(dialogContext).setTitle("Recall")
                .setMultiChoiceItems(R.array.settings_mask, music.recallOptions, new StatusChoiceListener(this))
                .setPositiveButton(getString(R.string.actionClose), null).show());
        menuDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new ResetDialogClickListener(this));
    }

    /** The settings list at setting n: load a System file into the selected setting or as a new one, remove the duplicates. */
    void showSetting(int n) {
        listSettings();
        styleAdapter = new StyleListAdapter(this, dialogContext, R.layout.lst_system, android.R.id.text1, settingItems, settingItems);
        dialog = new AlertDialog.Builder(dialogContext).setTitle(getString(R.string.settings)).setAdapter(styleAdapter, null)
                .setPositiveButton("Load", null).setNeutralButton("Add", null).setNegativeButton("Duplicates", null).show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                v -> browse("System", new File(storagePath, "System").getPath(), ".System", selectedSetting, 0xFF80AA16, new SystemFileLoadCallback(this)));
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(
                v -> browse("System", new File(storagePath, "System").getPath(), ".System", 0, 0xFF80AA16, new FileDeleteCallback(this)));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new ConfirmDialogClickListener(this, settingItems, styleAdapter));
        dialog.getListView().setSelection(n + (n - 1) / 8);
    }

    /** Selects a setting: the engine takes its values as the current ones (event 223). */
    void selectSetting(int n) {
        selectedSetting = n;
        music.sendEvent((short) 223, -1, n, 0);
        refreshViews();
        if (styleAdapter != null) styleAdapter.notifyDataSetChanged();
    }

    /** Asks before an action on a list's entry (confirmListener does it). */
    void showConfirmDialog(String title, DialogInterface.OnClickListener listener, String name, int mode, int index, int color) {
        confirmMode = mode;
        confirmIndex = index;
        showStyledDialog(title, color, new AlertDialog.Builder(dialogContext).setMessage(name)
                .setPositiveButton(getString(R.string.yes), listener).setNegativeButton(getString(R.string.no), null), 0, false, false, false, 0);
    }

    void confirmed() {
        if (confirmMode == 4) {
            new PageNavigationListener(styleAdapter, false, confirmIndex).onClick(null);
        } else if (confirmMode == 5) {
            music.activateSong(confirmIndex);
            if (currentSong == confirmIndex) currentSong = -1;
            refreshList();
        }
    }

    /** The name dialog of a save: ValidateNameListener saves under the name, with the extension of KeywordTable index. */
    void showFileDialog(String title, String folder, String name, int index, int type, int color) {
        new File(folder).mkdirs();
        fileNameEdit = new EditText(this);
        fileNameEdit.setText(new File(folder, name).getPath());
        showStyledDialog(title, color, new AlertDialog.Builder(dialogContext).setView(fileNameEdit)
                .setPositiveButton("Save", new ValidateNameListener(this, index, type))
                .setNegativeButton(getString(R.string.cancel), null), 0, false, false, false, 0);
    }

    /** Saves what KeywordTable index names: 6 the section of id type. */
    void saveFile(String path, int index, int type) {
        if (index == 6) music.renameTrack(type, path);
    }

    // TEMP P7
    static final int REQUIRED_ACCESS = 1;
    boolean hasAccess(int level) { return false; }
    boolean isRegistered() { return false; }
    void showUpgradeDialog() { }

    // P4: mixer, effects and instruments

    // P5: files and recordings

    // P6: online content

    // P7: purchases and ads

    // P8: USB MIDI
}
