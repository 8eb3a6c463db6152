package com.garberex.android.musicstudio9;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.solvavio.nettoyeur.midi.MidiReceiver;
import com.solvavio.nettoyeur.usb.midi.UsbMidiDevice;

import ee.galdetra.plus.AdFacade;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.layout.LayoutNode;
import app.util.io.AudioController;
import app.util.io.FileUtils;
import app.util.io.LittleEndianInputStream;
import app.util.io.LittleEndianOutputStream;
import app.util.io.SystemUtils;
import f.a.KeyboardConfig;
import garberex.android.AndroidUtils;
import garberex.android.AudioState;
import garberex.android.FileBrowserDialog;
import garberex.android.ResourceUtils;
import garberex.audio.EffectChain;
import garberex.android.setting.SettingActivity;
import garberex.music.ModulatorSettings;
import garberex.music.Music;
import garberex.music.MusicTrack;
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
    /** The USB MIDI output that OutputSelectCallback opened; the tick sends the pitch bend to it. */
    MidiReceiver midiOutput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        dialogContext = new ContextThemeWrapper(this, android.R.style.Theme_Material_Light_Dialog);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = preferences.edit();
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        storagePath = new File(Environment.getExternalStorageDirectory(), "MusicStudio").getPath();
        assetVersion = storagePath;
        songFile = storagePath + File.separator + "Default.Set";
        exportFolder = storagePath + File.separator + "Export";
        recordFolder = storagePath + File.separator + "Record";
        instrumentFolder = storagePath + File.separator + "Instrument";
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

        music = new Music(dialogHost = new AudioState().queryAudioProperties(this));
        music.startPlayback();
        songData.sampleBuffer = music.outBuffer;
        initPlaying();
        startLists();
        textToSpeech = new TextToSpeech(this, new TextToSpeechInitListener(this));
        registerReceiver(new DialogShowReceiver(this), new IntentFilter(getPackageName() + ".MENU"), Context.RECEIVER_NOT_EXPORTED);
        UsbMidiDevice.installBroadcastHandler(this, new UsbDeviceListener(this));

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
        startUpdateChecks();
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

    /** Synchro start: the keys held start the section that played last (its id) again. */
    void startSong(int id, boolean restart) {
        setShortcut(id);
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
        else if (id == R.id.action_keyboard)
            showKeyboardSettings();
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
                new String[] { "Skin", "Log", "Settings", "Full version", "Song", "Mixer", getString(R.string.download) }), new MainMenuClickListener(this));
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
        browse("Skin", new File(storagePath, "Skin").getPath(), ".Skin;.Skinz", 0, 0xFF5AA1FF, new SkinFileChooserListener(this));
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
        AndroidUtils.checkPermission(this, requestCode, true, permissionMessage);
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

    // ---- playing

    /** The user play buttons' feature (checkFeature): the song tools' level. */
    static final int USER_PLAYBUTTONS = 1;

    /** The command a button sent (ActionDispatchRunnable); the tempo, octave and transpose steps repeat while it stays set. */
    int pendingCommand = 0;
    Handler repeatHandler;
    ActionDispatchRunnable repeatRunnable = new ActionDispatchRunnable(this);
    /** The variation that the style plays. */
    int variation = 1;
    /** The section a selected style starts with: 0 for its variation. */
    int styleLoadMode = 0;
    /** The chord method: 0 fingered, 1 to chordTable.length a one-key table (the last row is the user's). */
    int chordType = 0;
    /** The mini keyboard's mode (below chordTable.length: a chord table row), its held slot and its slots' tracks. */
    int minikbdMode = 0, selectedSlot = -1;
    int[] slotIds = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13 };
    /** The keys a MIDI keyboard of the keyboard model plays between. */
    int lowestKey = 0, highestKey = 128;
    UsbMidiDevice midiDevice;
    /** The key that each finger holds on the screen's keyboard. */
    int[] touchKeys = new int[10];
    TransportPanel playPanel, stopPanel, playButtons;
    CommandHandler songActions = this::songCommand, trackActions = this::padCommand;

    interface CommandHandler {
        void handleCommand(int code);
    }

    /** The playing settings as stored, the chord names for the engine, the transport and the screen's keys. */
    void initPlaying() {
        repeatHandler = new Handler(getMainLooper());
        chordType = SystemUtils.parseIntOr(preferences.getString("chord_type", "0"), 0);
        minikbdMode = SystemUtils.parseIntOr(preferences.getString("minikbd_mode", "0"), 0);
        music.metronomeClick = preferences.getBoolean("metronome_click", false);
        music.metronomeAccent = preferences.getBoolean("metronome_accent", false);
        int[] user = Music.chordTable[Music.chordTable.length - 1];
        for (int i = 0; i < 12; i++)
            user[i] = SystemUtils.parseIntOr(preferences.getString("user_chord_" + i, ""), user[i]);
        music.parseChordTable(ResourceUtils.readAssetText(this, "Chords.txt"));
        updateChords(false);
        playPanel = new TransportPanel(this, "Play", new String[] { "Start / Stop", "Intro", "Variation 1", "Variation 2", "Variation 3",
                "Fill", "Break" }, new int[] { 71, 1, 90, 91, 92, 2, 3 });
        stopPanel = new TransportPanel(this, "Stop", new String[] { "Ending", "Start / Stop" }, new int[] { 4, 71 });
        findViewById(R.id.button1).setOnClickListener(new MasterPlayClickListener(this));
        findViewById(R.id.button2).setOnClickListener(new MasterStopClickListener(this));
        screenView.setOnTouchListener((view, event) -> onScreenTouch(event));
    }

    /**
     * A finger on the screen: a key of the skin's keyboard plays until the finger lifts, a button
     * sends its command, which repeats while held if it is a step. On the keyboard panel a tap on a
     * stored set's button recalls the set.
     */
    boolean onScreenTouch(MotionEvent event) {
        int action = event.getActionMasked(), index = event.getActionIndex();
        int finger = event.getPointerId(index) % touchKeys.length;
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            for (LayoutNode node : skin.nodes) {
                int code = node == skin.startNode || !skin.isPlayable(node) ? 0 : skin.hitKey(event.getX(index), event.getY(index), node);
                if (code == 0) continue;
                if (node.type == 1) {
                    touchKeys[finger] = code;
                    playKey(code, 100, false, true);
                } else if (panelMode == 2 && code > 50 && code < 63 && music.isSettingStored(code - 50)) {
                    // a stored keyboard set: the lift recalls it, unless it was held a second and stored over
                    pendingCommand = code;
                    repeatHandler.postDelayed(repeatRunnable, 1000);
                } else
                    handleCall(node.type, code);
                break;
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_CANCEL) {
            if (touchKeys[finger] != 0) {
                releaseKey(touchKeys[finger], true);
                touchKeys[finger] = 0;
            } else {
                if (panelMode == 2 && pendingCommand > 50 && pendingCommand < 63) {
                    music.recallSetting(pendingCommand - 50);
                    showInfo("Keyboard Set " + (pendingCommand - 50), music.getSettingLabel(pendingCommand - 50));
                }
                pendingCommand = 0;
                repeatHandler.removeCallbacks(repeatRunnable);
            }
        }
        return true;
    }

    /** A key plays on the keyboard tracks (an accent plays all its layers); the chord tracks follow the keys held. */
    void playKey(int key, int volume, boolean accent, boolean screen) {
        music.sendEvent((short) (accent ? 4 : 2), -1, key, volume);
    }

    void releaseKey(int key, boolean screen) {
        music.sendEvent((short) 1, -1, key, 0);
    }

    /** A control of the skin or of the keyboard model (its kind and the command it sends) runs that command; a TAB control (kind 20) brings up its panel. */
    void handleCall(int code, int value) {
        repeatHandler.removeCallbacks(repeatRunnable);
        if (code == 20) {
            switchPanel(value, false);
            return;
        }
        pendingCommand = value;
        repeatRunnable.run();
    }

    /** True when the feature's level is held; else the options to get it show. */
    boolean checkFeature(int feature) {
        return checkAccess(feature);
    }

    /** The style's section buttons: 1 intro, 2 fill, 3 break, 4 ending. */
    void styleControl(int button) {
        int type = new int[] { 0x10, 0x30, 0x40, 0x50 }[button - 1];
        playSong(type, false);
        showInfo(Music.sectionNames[type >> 4], music.getSongName(currentSong), "");
    }

    /** The variation to play; while the style plays, it takes over on the bar. */
    void selectVariation(int number) {
        variation = number;
        if (music.getTempo() != 0) playSong(0x1f + number, false);
        showInfo("Variation " + number, music.getSongName(currentSong), "");
    }

    /** A newly selected style takes over while the arranger plays, with its section (mode) or variation. */
    void loadStyle(int mode, boolean whilePlaying) {
        if (!whilePlaying || music.getTempo() != 0) playSong(mode != 0 ? mode : 0x1f + variation, false);
    }

    /** The tempo in percent of 120 bpm. */
    void setTempo(int percent) {
        music.volume = percent;
    }

    void showProgramInfo(String name, String text, EffectChain chain, ModulatorSettings[] params, int mode) {
        showInfo(name, text == null ? "Mode " + mode : text);
    }

    void updateDisplay() {
        redrawScreen(true);
    }

    void updateControls() {
        redrawPanel(true);
    }

    void refreshInfo(boolean force) {
        redrawPanel(force);
    }

    /** The song player's buttons: 5 play, 6 record, 7 stop, 8 rewind, 9 back, 10 forward, 11 loop. */
    void songCommand(int code) {
        if (code == 5 || code == 6) music.startSequence(0, code == 5 ? 3 : 4, true);
        else if (code == 7) music.stopAndReset(0);
        else if (code == 8) music.rewind();
        else if (code == 9) music.rewindBeat();
        else if (code == 10) music.seekForward();
        else music.looping = !music.looping;
        showInfo("Song", new String[] { "Play", "Record", "Stop", "Rewind", "Back", "Forward", "Loop" }[code - 5]);
    }

    /** A pad button (1 to 48, keys from 24 up) starts its sound on the pads' track, or stops it while it sounds. */
    void padCommand(int pad) {
        int key = 23 + pad;
        boolean on = music.isTrackNoteOn(music.getTrack(0), key);
        music.sendTrackEvent(music.getTrack(0), (short) (on ? 1 : 2), key, key, on ? 0 : 150);
    }

    /** The keyboard's settings: chord method, user chord, mini keyboard, keyboard model, quarter tones, USB MIDI and the metronome. */
    void showKeyboardSettings() {
        new AlertDialog.Builder(dialogContext).setTitle("Keyboard").setItems(new String[] { "Chord method", "User chord from a file",
                "Mini keyboard", "Keyboard model", "Quarter tones", "USB MIDI keyboard", "Metronome" }, (dialog, which) -> {
            String[] rows = { "One-key 1", "One-key 2", "One-key 3", "One-key 4", "One-key 5", "User defined (One-key)" };
            if (which == 0)
                new AlertDialog.Builder(dialogContext).setTitle("Chord method").setSingleChoiceItems(new String[] { "Fingered", rows[0], rows[1],
                        rows[2], rows[3], rows[4], rows[5] }, chordType, new ChordTypeDialogListener(this)).show();
            else if (which == 2)
                new AlertDialog.Builder(dialogContext).setTitle("Mini keyboard").setSingleChoiceItems(rows, minikbdMode,
                        new MiniKbdModeListener(this)).show();
            else if (which == 4)
                showTuningEditor(0);
            else if (which == 5)
                listMidiDevices();
            else if (which == 6)
                new AlertDialog.Builder(dialogContext).setTitle("Metronome").setMultiChoiceItems(new String[] { "Click", "Accent" },
                        new boolean[] { music.metronomeClick, music.metronomeAccent }, (d, item, on) -> {
                    if (item == 0) music.metronomeClick = on;
                    else music.metronomeAccent = on;
                    prefsEditor.putBoolean(item == 0 ? "metronome_click" : "metronome_accent", on).commit();
                }).setPositiveButton(getString(R.string.actionClose), null).show();
            else
                browse(which == 1 ? "Chord" : "Keyboard", new File(storagePath, which == 1 ? "Chord" : "Keyboard").getPath(),
                        which == 1 ? ".Chord;.txt" : ".txt", 0, 0xFF5AA1FF, which == 1 ? new ChordImportCallback(this) : new ModelFileChooserCallback(this));
        }).show();
    }

    /** The chord method and the user's chord row apply to the keys held from now on. */
    void updateChords(boolean show) {
        music.setIndex = chordType;
        music.resetSequencer();
        if (show) updateStatus();
    }

    /** A MIDI keyboard of the model plays in its range: auto-octave keeps its notes between these keys. */
    void updateMidiDevice() {
        lowestKey = keyboardConfig.keyOffset;
        highestKey = keyboardConfig.keyOffset + keyboardConfig.keyCount;
    }

    /** Shows the keyboard model that now maps the keys and controls. */
    void applyModel() {
        showInfo("Keyboard", keyboardConfig.keyboardName, keyboardConfig.keyCount + " keys");
    }

    // ---- lists of styles, settings, song parts and pads

    /** The current style (the container of its parts), -1 for none: the part list and the imports act on it. */
    int currentSong = -1;
    /** The part that plays (a type of Music.styleIds), and playState 1 while it plays. */
    int currentPart = -1, playState = 0;
    /** An audio import matches the tempo: 0 never, 1 for pads only, 2 always. */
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
    AlertDialog dialog, fileDialog;
    String styleFolder;
    /** The pads' sample browser: its level is the pad. */
    FileBrowserDialog loopSelector;
    /** What a confirmation of showConfirmDialog does: 4 removes setting confirmIndex, 5 the style whose id it is. */
    int confirmMode, confirmIndex;
    final DialogInterface.OnClickListener confirmListener = (d, which) -> confirmed();

    /** At the start: the folders of the lists, the settings mask that the preferences keep. */
    void startLists() {
        styleFolder = new File(storagePath, "Style").getPath();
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

    /** Selects a style by its id: the part list and the imports act on it. */
    void selectStyle(int id) {
        currentSong = music.getSongPlayIndex(id) > 0 ? id : -1;
    }

    /** Cues a style: its first part plays in the arranger's first lane, so it becomes the first patch. */
    void pinStyle(int id) {
        showInfo("Pin", music.getSongName(id));
        for (int i = 1; i < music.getSongCount(); i++)
            if (music.getSong(i).altIndex == id) {
                setShortcut(music.getSong(i).index);
                return;
            }
    }

    /** Ends the cued style (-1): the arranger's first lane empties. */
    void setShortcut(int id) {
        music.sendTrackEvent(music.getTrack(0), (short) 201, -1, id, 0);
    }

    /** Starts the current style, or stops the one that plays. */
    void togglePlay() {
        boolean stop = music.getFirstPatch() != 0;
        if (stop) setShortcut(-1);
        else pinStyle(currentSong);
        showInfo("Style", music.getSongName(currentSong), stop ? "Stop" : "Start");
    }

    void switchPanel(int mode, boolean ext) {
        panelMode = mode;
        refreshViews();
    }

    /** Plays a part (a type of Music.styleIds) of the current style. */
    void playSong(int type, boolean auto) {
        if (music.findSong(currentSong, type) == null) return;
        setShortcut(music.findSong(currentSong, type).index);
        currentPart = type;
        playState = 1;
    }

    /** Stops the part that plays (-1: whichever). */
    void stopSong(int type) {
        setShortcut(-1);
        playState = 0;
    }

    /** The parts of the current style: tap one to give it an audio file, hold it for a section file; the audio import mode; the pads. */
    void openSongMenu() {
        String[] names = new String[Music.styleIds.length], modes = { "Match tempo: never", "Match tempo: Pad", "Match tempo: always" };
        for (int i = 0; i < names.length; i++)
            names[i] = Music.sectionNames[Music.styleIds[i] >> 4] + " " + ((Music.styleIds[i] & 15) + 1);
        partAdapter = new SongListAdapter(this, dialogContext, R.layout.lst_full, android.R.id.text1, names);
        fileDialog = new AlertDialog.Builder(dialogContext).setTitle(music.getSongName(currentSong)).setAdapter(partAdapter, null).setPositiveButton(modes[audioImportMode], null)
                .setNeutralButton("Sound/Loop", (d, which) -> restoreView()).setNegativeButton(getString(R.string.actionClose), null).show();
        Button mode = fileDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        mode.setOnClickListener(v -> mode.setText(modes[audioImportMode = (audioImportMode + 1) % modes.length]));
        ListView list = fileDialog.getListView();
        list.setOnItemClickListener((parent, view, position, id) -> browse("Audio", instrumentFolder, ".wav", position, 0xFFFF5252, new SoundFileSelectListener(this)));
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            browse("Section", styleFolder, ".Section", position, 0xFFFF5252, new LoopFileSelectListener(this));
            return true;
        });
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
    View showListDialog(int layout, String title, int color, ArrayAdapter adapter, int mode, boolean b1, boolean b2, boolean b3, int i) {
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

    // ---- mixer, effects and instruments

    /** The Audio FX dialog's tab: 1 master (keyboard FX), 2 style, 3 microphone. */
    int fxPage = 1;
    /** The engine's controller (onCreate): it shows an effect's or a modulator's parameter editor. */
    AudioController dialogHost;
    /**
     * The keyboard's parts, tracks of the master variation by name: 1 to 4 the right-hand voices
     * (one plays at a time), 5 to 11 the others, 12 the sound part, 13 the extended chord.
     */
    String[] trackNames = { "Master", "Right 1", "Right 2", "Right 3", "Right 4", "Left 1", "Left 2", "Left 3", "Bass",
            "Layer 1", "Layer 2", "Layer 3", "Sound", "Chord" };
    static final byte[] trackStates = { 0, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 2, 3 };
    /** Each part's place in the master variation, found again whenever the parts list opens. */
    int[] trackIds = new int[14];
    /** The instruments' names, and the parts' names from part 1 (the list a copied part is pasted onto). */
    String[] programNames = new String[0], instrumentNames = Arrays.copyOfRange(trackNames, 1, trackNames.length);
    String instrumentFolder, selectedFile;
    /** The file browser that loads an instrument into the part of its level. */
    FileBrowserDialog instrumentSelector;
    /** The parts list, the instrument list of part trackDialogIndex, the sound part's reset. */
    AlertDialog activeDialog, trackDialog, resetDialog;
    InstrumentListAdapter partsAdapter;
    int trackDialogIndex, copiedTrack = -1;
    /** The sound output plays from the start to the exit; a load stops it meanwhile. */
    boolean playing = true, muteDuringLoad = true;
    /** Muting a part needs the track tools, the pro editors the full version (the purchases' levels). */
    static final int accessLevel = MainActivity.REQUIRED_ACCESS, proLevel = 0;

    /** A level held, or the upgrade offered. */
    boolean checkAccess(int level) {
        if (hasAccess(level)) return true;
        showUpgradeDialog();
        return false;
    }

    boolean checkLevel(int level) {
        return checkAccess(level);
    }

    void markModified() {
        music.modified = true;
    }

    void refreshTracks() {
        if (partAdapter != null) partAdapter.notifyDataSetChanged();
        refresh();
    }

    /** Redraws the lists and the screen; view 9 with all shows the settings list. */
    void updateView(int view, boolean all) {
        refreshList();
        if (partAdapter != null) partAdapter.notifyDataSetChanged();
        if (view == 9 && all) showSetting(selectedSetting);
        refreshViews();
    }

    void onDialogClosed() {
        refreshViews();
    }

    /** A line on the status line from any thread (the loads run off the UI thread). */
    void logEvent(String title, String line1, String line2) {
        runOnUiThread(() -> showInfo(title, line1, line2));
    }

    /** The mixer panel's menu (panel mode 4): the style's mixer, the Audio FX, the keyboard's parts, the instrument files. */
    void openMixerMenu() {
        new AlertDialog.Builder(dialogContext).setItems(new String[] { "Mixer", "Audio FX", "Keyboard parts", "Instrument files" },
                (dialog, which) -> {
            if (which == 0) showMixer();
            else if (which == 1) showAudioFx(fxPage);
            else if (which == 2) showInstrumentDialog(true);
            else showInstrumentFiles();
        }).show();
    }

    /** The instrument files: a chosen one is shared, exported, deleted or loaded into part 1 (InstrumentMenuListener). */
    void showInstrumentFiles() {
        keyboardParts();
        FileBrowserDialog browser = new FileBrowserDialog(this, new File(instrumentFolder), "Instrument", ".Instrument;.wav", 0xFF5AA1FF, false);
        browser.addListener(new FileBrowserDialog.FileBrowserListener() {
            public void onFileSelected(File file, int level) {
                selectedFile = file.getPath();
                new AlertDialog.Builder(dialogContext).setTitle(file.getName()).setItems(new String[] { getString(R.string.action_share),
                        "Export", getString(R.string.action_delete_file), "Load" }, new InstrumentMenuListener(MainActivity.this)).show();
            }

            public void onClose() {
            }
        });
        browser.showLevel(0);
    }

    /** The style whose volumes the mixer shows: the one playing, else the set's first. */
    int mixerStyle() {
        if (music.getSongAt(0) != null) return music.getSongAt(0).altIndex;
        for (int i = 0; i < music.getSongCount(); i++)
            if (music.getSong(i).altIndex == -1) return music.getSong(i).index;
        return 0;
    }

    /** The style's volumes: its chord (melodic) and rhythm (drum) tracks, then each track by name. */
    void showMixer() {
        int style = mixerStyle();
        ArrayList<String> names = new ArrayList<>(Arrays.asList("Chord", "Rhythm"));
        for (int i = 0; i < music.getSongCount(); i++)
            if (music.getSong(i).altIndex == style)
                for (int t = 0; t < music.getTrackCount(music.getSong(i).index); t++)
                    if (!names.contains(music.getTrackOfSong(music.getSong(i).index, t).name))
                        names.add(music.getTrackOfSong(music.getSong(i).index, t).name);
        String[] rows = names.toArray(new String[0]);
        showStyledDialog("Mixer", 0xFF5AA1FF, new AlertDialog.Builder(dialogContext).setAdapter(
                new MixerAdapter(this, dialogContext, R.layout.lst_mixer, android.R.id.text1, rows, style, rows), null),
                0, false, false, false, 0);
    }

    ImageButton fxButton(int image, String description) {
        ImageButton button = new ImageButton(this);
        button.setImageResource(image);
        button.setContentDescription(description);
        return button;
    }

    /** The Audio FX dialog: a tab each for the master (keyboard), style and microphone chains. */
    void showAudioFx(int page) {
        ArrayList<String> items = new ArrayList<>();
        TrackAdapter adapter = new TrackAdapter(this, dialogContext, R.layout.lst_track, android.R.id.text1, items, items);
        ImageButton master = fxButton(R.drawable.ic_music_melodic, "Master"), style = fxButton(R.drawable.ic_style, "Style"),
                mic = fxButton(R.drawable.ic_sound, "Microphone"), add = fxButton(R.drawable.add_plus, "Add"),
                reset = fxButton(R.drawable.ic_reset_all, "Reset");
        master.setOnClickListener(new FxListClickListener(this, master, style, mic, items, adapter));
        style.setOnClickListener(new StyleTabClickListener(this, master, style, mic, items, adapter));
        mic.setOnClickListener(new MicrophoneTabClickListener(this, master, style, mic, items, adapter));
        // these two name their buttons by chain: volume (master), pan (microphone), effect (style)
        add.setOnClickListener(new AudioFxClickListener(this, items, master, mic, style));
        reset.setOnClickListener(new ConfirmRowClickListener(this, items, master, mic, style, adapter));
        LinearLayout view = new LinearLayout(this), tabs = new LinearLayout(this);
        view.setOrientation(LinearLayout.VERTICAL);
        for (View button : new View[] { master, style, mic, add, reset })
            tabs.addView(button);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        view.addView(tabs);
        view.addView(list);
        (page == 2 ? style : page == 3 ? mic : master).performClick();
        showStyledDialog("Audio FX", 0xFFFF9123, new AlertDialog.Builder(dialogContext).setView(view)
                .setOnCancelListener(new MusicCancelListener(this)), 0, false, false, false, 0);
    }

    /**
     * A part's sound, as its player uses it: volume, balance, tune (audio parts) or stability,
     * octave, the four modulators and the chain's effects; cancel keeps it in the instrument.
     */
    void openTrackEditor(String title, MusicTrack track, EffectChain chain, ModulatorSettings[] sources, int mode) {
        String[] labels = { "Volume", "L/R Balance", "Tune", "Octave", "Loop", " Modulators", "Key Repeat",
                "Key Connection", "Pitch Shake", "Volume Shake" };
        ArrayList<String> items = new ArrayList<>(Arrays.asList(labels));
        items.add(" " + title + " FX");
        for (int i = 0; i < chain.getEffectCount(); i++)
            items.add(chain.getEffectName(i));
        SettingsAdapter adapter = new SettingsAdapter(this, dialogContext, R.layout.lst_fx, android.R.id.text1, items, chain,
                track, sources, labels);
        ImageButton add = fxButton(R.drawable.add_plus, "Add"), reset = fxButton(R.drawable.ic_reset_all, "Reset");
        add.setOnClickListener(new FxDialogOpener(this, chain, items, labels, title, adapter));
        reset.setOnClickListener(new FxResetButtonListener(this, chain, items, labels, title, adapter));
        LinearLayout view = new LinearLayout(this), buttons = new LinearLayout(this);
        view.setOrientation(LinearLayout.VERTICAL);
        buttons.addView(add);
        buttons.addView(reset);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        view.addView(buttons);
        view.addView(list);
        showStyledDialog(title, 0xFF5AA1FF, new AlertDialog.Builder(dialogContext).setView(view)
                .setOnCancelListener(new CancelListener(this, track, mode)), 0, false, false, false, 0);
    }

    /** Finds the keyboard's parts in the master variation, adding those the set lacks. */
    void keyboardParts() {
        for (int i = 1; i < trackNames.length; i++)
            if (music.findTrack(0, trackNames[i]) == null) {
                music.addTrack(0, trackStates[i]).name = trackNames[i];
                music.prepareBuffers(false);
            }
        for (int i = 0; i < music.getTrackCount(0); i++)
            for (int p = 1; p < trackNames.length; p++)
                if (trackNames[p].equals(music.getTrackOfSong(0, i).name)) trackIds[p] = i;
    }

    void updateInstruments() {
        programNames = new String[music.getStyleCount()];
        for (int i = 0; i < programNames.length; i++)
            programNames[i] = music.getStyleName(i);
    }

    void setTrackEnabled(String name, boolean enabled) {
        music.setActive(music.findTrack(0, name), enabled);
    }

    /** The keyboard's parts (from row 7, the parts alone): tuning, style, chord, sound and each part. */
    void showInstrumentDialog(boolean headers) {
        keyboardParts();
        updateInstruments();
        if (instrumentSelector == null) {
            instrumentSelector = new FileBrowserDialog(this, new File(instrumentFolder), "Instrument", ".Instrument;.wav", 0xFF5AA1FF, false);
            instrumentSelector.addListener(new FileSelectListener2(this));
        }
        resetDialog = new AlertDialog.Builder(dialogContext).setTitle(getString(R.string.title_reset))
                .setMessage(getString(R.string.msg_reset_confirm)).setPositiveButton(getString(R.string.button_reset), new ResetListener(this)).setNegativeButton(getString(R.string.button_cancel), null).create();
        ArrayList<String> rows = new ArrayList<>(Arrays.asList("Keyboard", music.getSettingTitle(0), "Style", "Rhythm & Chord",
                "Extended chord", "Sound", trackNames[12], "Right hand"));
        rows.addAll(Arrays.asList(trackNames).subList(1, 5));
        rows.add("Parts");
        rows.addAll(Arrays.asList(trackNames).subList(5, 12));
        if (!headers) rows.subList(0, 7).clear();
        partsAdapter = new InstrumentListAdapter(this, dialogContext, R.layout.lst_parts, android.R.id.text1, rows, headers, rows);
        activeDialog = showStyledDialog("Keyboard parts", 0xFF5AA1FF, new AlertDialog.Builder(dialogContext).setAdapter(partsAdapter, null),
                0, false, false, false, 0);
    }

    /** The instruments of part index: the row of the part's own is grey; Load adds one from a file. */
    void showTrackDialog(int index) {
        trackDialogIndex = index;
        updateInstruments();
        ArrayList<Integer> types = new ArrayList<>();
        for (int i = 0; i < programNames.length; i++)
            types.add(i);
        ArrayList<String> labels = new ArrayList<>(Arrays.asList(programNames));
        InstrumentAdapter adapter = new InstrumentAdapter(this, dialogContext, R.layout.lst_instrument, android.R.id.text1, labels,
                types, trackNames[index], labels);
        trackDialog = showStyledDialog(trackNames[index], 0xFF5AA1FF, new AlertDialog.Builder(dialogContext).setAdapter(adapter, null)
                .setPositiveButton("Load", null).setNeutralButton("Default", null).setNegativeButton(getString(R.string.promptInstInfo), null),
                0, false, false, false, 0);
        trackDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            FileBrowserDialog browser = new FileBrowserDialog(this, new File(instrumentFolder), "Instrument", ".Instrument;.wav", 0xFF5AA1FF, false);
            browser.addListener(new InstrumentFileCallback(this));
            browser.showLevel(index);
        });
        trackDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new ConfirmDialogClickListener3(this, adapter));
        trackDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new ReloadClickListener2(this));
    }

    /** Names the quarter-tone setting (setting 0) that the parts list shows. */
    void renameSetting(int slot) {
        EditText name = new EditText(this);
        name.setText(music.getSettingTitle(slot));
        new AlertDialog.Builder(dialogContext).setView(name).setPositiveButton(getString(R.string.ok), (dialog, which) -> {
            music.setSettingName(slot, name.getText().toString().trim());
            if (activeDialog != null && activeDialog.isShowing()) showInstrumentDialog(partsAdapter.showHeaders);
        }).setNegativeButton(getString(R.string.go_back), null).show();
    }

    /** Applies a setting to the keyboard (the engine's preset event). */
    void applySetting(boolean now) {
        music.sendEvent((short) 223, -1, 0, 0);
    }

    /** Silences a part, or lets it sound again (the track commands 13 and 14). */
    void toggleMute(int pos) {
        MusicTrack track = music.getTrackOfSong(0, trackIds[pos]);
        music.sendTrackCommand(track, (short) (track.sustain ? 14 : 13));
        if (partsAdapter != null) partsAdapter.notifyDataSetChanged();
    }

    /** Keeps a part to paste onto another (the paste list, kind 9). */
    void copyTrack(int pos) {
        copiedTrack = pos;
        showInfo(getString(R.string.menu_copy), trackNames[pos], "");
    }

    /** Copies a part's events and sound (program, chain, modulators) onto another; the name stays. */
    void pasteTrack(int from, int to) {
        MusicTrack source = music.getTrackOfSong(0, trackIds[from]), target = music.getTrackOfSong(0, trackIds[to]);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        source.writeTo(new LittleEndianOutputStream(bytes));
        String name = target.name;
        target.readFrom(new LittleEndianInputStream(new ByteArrayInputStream(bytes.toByteArray())), false);
        target.name = name;
        markModified();
    }

    /** A list to pick from: kind 7 swaps two instruments, kind 9 pastes a part onto the chosen one, kind 1 replays the song. */
    void showListDialog(String title, String[] items, String selected, int kind, int value, int color) {
        showStyledDialog(title, color, new AlertDialog.Builder(dialogContext).setSingleChoiceItems(items,
                Arrays.asList(items).indexOf(selected), (dialog, which) -> {
                    dialog.dismiss();
                    if (kind == 7) music.swapStyles(value, which);
                    else if (kind == 9) pasteTrack(copiedTrack >= 0 ? copiedTrack : value, which + 1);
                    else if (kind == 1) new PlayMenuListener(this).onClick(dialog, 0);
                    refresh();
                }), 0, false, false, false, 0);
    }

    /**
     * A file's name under a title: kind 7 removes instrument value from the set, kind 6 part value
     * from its style; the other kinds save the file in the folder, as KeywordTable's index kind
     * names it (ValidateNameListener).
     */
    void showFileDialog(String title, String folder, String name, int kind, int value, int color) {
        boolean remove = kind == 6 || kind == 7;
        fileNameEdit = new EditText(this);
        fileNameEdit.setText(remove ? name : new File(folder, name).getPath());
        if (!remove) new File(folder).mkdirs();
        showStyledDialog(title, color, new AlertDialog.Builder(dialogContext).setView(fileNameEdit).setPositiveButton(getString(R.string.ok),
                !remove ? new ValidateNameListener(this, kind, value) : (dialog, which) -> {
            if (kind == 7) {
                music.removeStyle(value, true);
                markModified();
                if (trackDialog != null && trackDialog.isShowing()) {
                    trackDialog.dismiss();
                    showTrackDialog(trackDialogIndex);
                }
            } else {
                music.activateSong(value);
                refreshTracks();
            }
        }).setNegativeButton(getString(R.string.go_back), null), 0, false, false, false, 0);
    }

    /** The quarter-tone tuning of a setting: a level for each note of two octaves. */
    void showTuningEditor(int setting) {
        String[] rows = new String[26];
        for (int i = 0; i < 24; i++)
            rows[i < 12 ? i + 1 : i + 2] = Music.noteNames[0][i % 12];
        rows[0] = "Octave 1";
        rows[13] = "Octave 2";
        showStyledDialog("Quarter Tone (QT)", 0xFF80AA16, new AlertDialog.Builder(dialogContext).setAdapter(new LevelAdapter(this,
                dialogContext, R.layout.lst_level, R.id.label2, rows, music.getTuning(setting), setting, false), null),
                0, false, false, false, 0);
    }

    // ---- files and recordings

    /** Where exports and recordings go, and the last export's file (a MIDI file is shared at once). */
    String exportFolder, recordFolder, exportFile;
    /** The path field of the save and record dialogs; the folder browser of the record dialog writes it too. */
    EditText fileNameEdit;
    /** Recording to a file: the engine's output as MP3 of quality recordFormat, or the microphone through MediaRecorder. */
    String recordPath;
    int recordFormat = 7, audioChannels = 2, audioBitRate = 128, audioSampleRate = 44100;
    int audioSource = MediaRecorder.AudioSource.MIC, recordTime;
    MediaRecorder recorder;
    /** The engine's microphone input (source, channels), and the permission it needs. */
    int outputId = MediaRecorder.AudioSource.MIC, outputRate = 1;
    static final String requestCode = Manifest.permission.RECORD_AUDIO;
    /** The play menu: repeat, the recordings, the players (up to three recordings sound at once). */
    boolean repeatMode;
    boolean[] repeatFlags = new boolean[16];
    AlertDialog playlistDialog, nameDialog;
    MediaPlayer tertiaryPlayer, mediaPlayer;
    int playbackIndex = -1, playbackState;
    /** The last name typed in the name prompt. */
    String enteredName = "";
    boolean landscapeMode, sensorLandscape;

    /** The song's files and recordings (the main menu's Song row); the recordings go to the keyboard's parts. */
    void showFileMenu() {
        keyboardParts();
        String[] items = { "Save, export", "Files", "Record", "Stop recording", "Play", "Information", "Microphone",
                "Sound part from a WAV file", "Part from a track file", "Unlock", "New song" };
        new AlertDialog.Builder(dialogContext).setTitle("Song").setItems(items, (dialog, which) -> {
            if (which == 0) showExportDialog(false);
            else if (which == 1) showFiles();
            else if (which == 2) new AlertDialog.Builder(dialogContext).setTitle(getString(R.string.record)).setItems(new String[] {
                    "New recording", "From the start", "Continue", "Over the cleared parts", "The output to a file",
                    "The microphone to a file" }, new FileOptionClickListener(this)).show();
            else if (which == 3) stopRecording();
            else if (which == 4) showPlayMenu();
            else if (which == 5) showSongInfo();
            else if (which == 6) new AlertDialog.Builder(dialogContext).setTitle(items[6])
                    .setPositiveButton(getString(R.string.ok), new ConfirmSetupListener(this))
                    .setNeutralButton("Speaker", new SpeakerModeListener(this, (AudioManager) getSystemService(AUDIO_SERVICE)))
                    .setNegativeButton(getString(R.string.cancel), null).show();
            else if (which == 7) browse(items[7], storagePath, ".wav", 0, 0xFFFF9123, new FileLoadCallback(this));
            else if (which == 8) new AlertDialog.Builder(dialogContext).setTitle(items[8])
                    .setItems(trackNames, (list, part) -> browse(items[8], storagePath, ".Track", part, 0xFFFF9123, new TrackFileLoadListener(this))).show();
            else if (which == 9) {
                EditText key = new EditText(this);
                new AlertDialog.Builder(dialogContext).setTitle(items[9]).setView(key)
                        .setPositiveButton(getString(R.string.ok), new PasswordConfirmListener(this, key)).show();
            } else new AlertDialog.Builder(dialogContext).setTitle(items[10]).setMessage("The song's parts and recording are cleared.")
                    .setPositiveButton(getString(R.string.yes), new ClearListener(this)).setNegativeButton(getString(R.string.no), null).show();
        }).setPositiveButton("Load set", new LoadClickListener(this)).setNeutralButton("Name", new ShowDialogListenerTwo(this)).show();
    }

    /** The sets' browser: the chosen set loads; closing it brings the menu back. */
    void load() {
        browse("SET", storagePath, ".Set", 0, 0xFFFF9123, new FileSelectListener(this));
    }

    /** The app's files by what a chosen one is for: a tab each to open, import or export it. */
    void showFiles() {
        fileBrowser = new FileBrowserDialog(this, new File(storagePath), "Files", ".Set;.Music;.wav;.mp3;.m4a;.mid;.zip", 0xFF5AA1FF, false);
        fileBrowser.multiLevel = true;
        fileBrowser.addListener(new FileActionChooserListener(this));
        LinearLayout tabs = new LinearLayout(this);
        String[] names = { "Open", "Import", "Export" };
        int[] colors = { 0xFF5AA1FF, 0xFF80AA16, 0xFFFF9123 };
        for (int i = 0; i < names.length; i++) {
            Button tab = new Button(this);
            tab.setText(names[i]);
            tab.setOnClickListener(new SetIndexListener(this, colors[i], i));
            tabs.addView(tab);
        }
        new AlertDialog.Builder(dialogContext).setTitle("Files").setView(tabs).show();
    }

    /** A sound or loop into the set as a style of its own, behind the spinner (DownloadCallback, ImportThread). */
    void importFile(String path) {
        new DownloadCallback(this).onFileSelected(new File(path), 0);
    }

    /** Opens a file by its kind: a set or a song loads, a recording plays; another kind is refused. */
    void openFile(String path) {
        if (FileUtils.matchesExtension(path, ".Set;.Music"))
            loadFile(path);
        else if (FileUtils.matchesExtension(path, ".wav;.mp3;.m4a"))
            playRecording(path);
        else
            showErrorMessage("This file type is not supported.");
    }

    /** Loads a set or a song behind the spinner (FileLoadThread2); the menu follows it. */
    void loadFile(String path) {
        ProgressDialogHelper dialog = new ProgressDialogHelper(this);
        dialog.setMessage(getString(R.string.loading));
        dialog.show();
        new FileLoadThread2(this, path, dialog).start();
    }

    /** FileLoadThread2's load, off the UI thread; a file that is no song keeps the one there is. */
    boolean loadSongFile(String path) {
        return music.loadFile(path, false);
    }

    void updateMenu() {
        refreshViews();
    }

    /** The save and export menu (ExportDialogListener); again after a refused choice. */
    void showExportDialog(boolean again) {
        new File(exportFolder).mkdirs();
        exportFile = new File(exportFolder, "Song.mid").getPath();
        new AlertDialog.Builder(dialogContext).setTitle("Export").setItems(new String[] { getString(R.string.raw_export),
                getString(R.string.flac_export), "MIDI", "Zip", getString(R.string.mp3_export), getString(R.string.wave_export) },
                new ExportDialogListener(this)).setNeutralButton("Exports", (dialog, which) -> browse("Exports",
                exportFolder, ".Set;.Music;.wav;.mp3;.mid;.zip", 0, 0xFFFF9123, new FileChooserListener(this))).show();
    }

    /** Saves what KeywordTable's index names: 0 the set, 1 the song, 2 and 3 the song rendered to MP3 and WAV. */
    void saveFile(String path, int index, int type) {
        if (index == 0 || index == 1) {
            music.saveFile(path);
            showInfo(getString(R.string.title_confirm), FileUtils.getBaseName(path, true));
        } else if (index == 2 || index == 3)
            new ExportTaskThread(this, path, index).start();
    }

    /** The song and its recordings in one zip file of the export folder, then what to do with it. */
    void exportZip() {
        String song = new File(exportFolder, "Song.Set").getPath(), zip = FileUtils.withExtension(song, "zip"), name = music.fileName;
        music.saveFile(song);
        music.fileName = name;
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            File[] recordings = new File(recordFolder).listFiles();
            ArrayList<File> files = new ArrayList<>(Arrays.asList(recordings == null ? new File[0] : recordings));
            files.add(0, new File(song));
            for (File file : files) {
                out.putNextEntry(new ZipEntry(file.getName()));
                Files.copy(file.toPath(), out);
            }
        } catch (IOException e) {
            showErrorMessage(e.getMessage());
            return;
        }
        FileUtils.deleteFile(song);
        new ExportTaskThread(this, zip, -1).start();
    }

    /** A copy of the file in the export folder, then what to do with it. */
    void exportFile(String path) {
        File copy = new File(exportFolder, new File(path).getName());
        try {
            new File(exportFolder).mkdirs();
            Files.copy(new File(path).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            showErrorMessage(e.getMessage());
            return;
        }
        new ExportTaskThread(this, copy.getPath(), -1).start();
    }

    void shareFile(String path, int a, int b) {
        AndroidUtils.shareFile(this, getString(R.string.action_share), path, getPackageName() + ".fileprovider", "audio/*");
    }

    /** Takes an export out of the app's folder into the device's music folder. */
    void removeFile(String path) {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        folder.mkdirs();
        if (!new File(path).renameTo(new File(folder, new File(path).getName())))
            showErrorMessage(path);
    }

    /** A dialog whose title bar has a button of its own (buttonC); the folder browser it opens writes the path field. */
    View showDialogWithButton(String title, int color, AlertDialog.Builder builder, String button, int buttonColor, String folder,
            int a, int b, boolean c, boolean d, boolean e, int f) {
        View bar = getLayoutInflater().inflate(R.layout.ttl_2buttons, null);
        bar.setBackgroundColor(color);
        ((TextView) bar.findViewById(R.id.title)).setText(title);
        Button browse = bar.findViewById(R.id.buttonC);
        browse.setText(button);
        browse.setTextColor(getColor(buttonColor));
        File root = new File(folder.isEmpty() ? recordFolder : folder);
        root.mkdirs();
        fileBrowser = new FileBrowserDialog(this, root, title, color, false);
        fileBrowser.addListener(new FileChooserTextHandler(this));
        builder.setCustomTitle(bar).show();
        return bar;
    }

    /** FileOptionClickListener's page: the recorder's time on the screen. */
    void selectPage(int page, boolean ext) {
        phase = page;
        dirtyFlags |= 2;
    }

    /** The page, once the start of a play or a recording has run its course on the UI thread. */
    void postCall(int page, boolean ext) {
        mainView.post(() -> selectPage(page, ext));
    }

    /** Ends a recording to a file, the engine's, or the microphone's: the sound part it kept out sounds again. */
    void stopRecording() {
        if (music.isRecording()) music.stopRecording();
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
            music.findTrack(0, trackNames[12]).active = true;
        }
        refresh();
    }

    /** The microphone is open: without the record permission, it is asked for a second later. */
    void onSetupDone() {
        mainView.postDelayed(new FinishCheckRunnable(this), 1000);
    }

    /** The play menu (PlayMenuListener), with the recordings (playlistDialog) and the replay of a part. */
    void showPlayMenu() {
        String[] listed = new File(recordFolder).list();
        String[] names = listed == null ? new String[0] : listed;
        Arrays.sort(names);
        playlistDialog = new AlertDialog.Builder(dialogContext).setTitle("Recordings")
                .setItems(names, (dialog, which) -> openFile(new File(recordFolder, names[which]).getPath()))
                .setNeutralButton("Browse", (dialog, which) -> browse("Recordings", recordFolder, ".wav;.mp3;.m4a", 0, 0xFFFF9123, new FileOpenCallback(this)))
                .setNegativeButton(getString(R.string.label_replay), new ReplayDialogListener(this))
                .setOnCancelListener(new PlayerCancelListener(this)).create();
        new AlertDialog.Builder(dialogContext).setTitle("Play")
                .setItems(new String[] { "Play", "Play with repeat", "Continue", "Recordings" }, new PlayMenuListener(this))
                .setNeutralButton(getString(R.string.label_replay), new ReplayClickListener(this)).show();
    }

    /** Plays a recording on the first free player; each player's completion listener frees it. */
    void playRecording(String path) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (IOException | RuntimeException e) {
            player.release();
            showErrorMessage("This file can't be played.");
            return;
        }
        if (primaryPlayer == null) {
            primaryPlayer = player;
            player.setOnCompletionListener(new PrimaryPlayerCompletionListener(this));
        } else if (secondaryPlayer == null) {
            secondaryPlayer = player;
            player.setOnCompletionListener(new SecondaryPlayerCompletionListener(this));
        } else {
            if (tertiaryPlayer != null) tertiaryPlayer.release();
            tertiaryPlayer = player;
            player.setOnCompletionListener(new TertiaryPlayerCompletionListener(this));
        }
        player.start();
    }

    /** The song's information; leaving the dialog, by its button or back, stores it into the song. */
    void showSongInfo() {
        View view = getLayoutInflater().inflate(R.layout.layout_info, null);
        String[] values = { music.title, music.author, music.notes, music.date, music.copyright };
        int[] ids = { R.id.rhythm_name, R.id.s_genre, R.id.s_artist, R.id.s_date, R.id.s_copyright };
        for (int i = 0; i < ids.length; i++)
            ((EditText) view.findViewById(ids[i])).setText(values[i]);
        new AlertDialog.Builder(dialogContext).setTitle("Song").setView(view)
                .setPositiveButton(getString(R.string.actionClose), (dialog, which) -> dialog.cancel())
                .setNeutralButton("Name", new ShowDialogListener(this))
                .setOnCancelListener(new SettingsCancelListener(this, view)).show();
    }

    /** A text prompt: kind 1 names the song (RenameDialogListener), or gives it the name of its file. */
    void showTextInputDialog(String title, String text, String hint, int kind, int value, int color) {
        EditText input = new EditText(this);
        input.setText(text);
        input.setHint(hint);
        String fileName = FileUtils.getBaseName(music.fileName, false);
        nameDialog = showStyledDialog(title, color, new AlertDialog.Builder(dialogContext).setView(input)
                .setPositiveButton(getString(R.string.ok), new RenameDialogListener(this, input, music.title))
                .setNeutralButton(fileName, null), 0, false, false, false, 0);
        nameDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new PendingNameDialogClickListener(this, fileName));
    }

    /** The name typed (enteredName) replaces the song's name original. */
    void applyName(String original) {
        applyName(enteredName, true, false);
    }

    /** The song takes the name; marked, it is to be saved; told, the status line says so. */
    void applyName(String name, boolean mark, boolean tell) {
        music.title = name;
        if (mark) music.modified = true;
        if (tell) showInfo("Name", name);
        updateStatus();
    }


    // ---- online content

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

    /** A downloaded catalog file into the app's folder: a zip unpacks there and its files show; another file is copied and opens. */
    void openCatalogItem(String path) {
        String copy = storagePath + File.separator + FileUtils.getBaseName(path, true);
        if (path.endsWith(".zip") ? !FileUtils.unzipFile(path, storagePath) : !FileUtils.copyFile(path, copy))
            showDownloadError(false);
        else if (path.endsWith(".zip"))
            showFiles();
        else
            openFile(copy);
    }

    void showDownloadError(boolean purchase) {
        showMessage(purchase ? "Purchase" : getString(R.string.download), getString(R.string.checkinternetconnection), "");
    }

    // ---- purchases and ads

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
    boolean rewardedAdLoaded, adLoaded, adInProgress, adClicked, suppressReload;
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
        initPurchase(true);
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

    // ---- USB MIDI

    /** Plays what the chosen USB input sends; each ready flag turns true a second after its side opened. */
    MidiReceiver midiReceiver = new MidiInputListener(this);
    boolean midiReady, outputReady;
    /** Bit 1: the MIDI keys play. */
    int midiFlags = 1;
    boolean[] keysDown = new boolean[128];
    /** A MIDI key's volume: 100 at scale 0, else scale * velocity / 127; above the threshold it plays as an accent. */
    int velocityScale = 127, accentThreshold = 127;
    /** A MIDI key outside the screen's keyboard moves it by octaves; the keys held show. */
    boolean autoOctave = true, highlightKeys = true;
    /** The octave that the screen's keyboard starts at (the default skin's keys start at 48). */
    int octave = 4;
    /** A MIDI control's volume for the media player; in playMode 1 the part volumes go to the pads' tracks 1 to 4. */
    float playerVolume = 1f;
    int playMode = 0;
    int[] padTracks = { 0, 1, 2, 3, 4 };

    /** The attached USB MIDI devices, read in the background, then the choice of one (ListLoadTask). */
    void listMidiDevices() {
        java.util.List<UsbMidiDevice> devices = UsbMidiDevice.getMidiDevices(this);
        new ListLoadTask(this, devices).execute(devices.toArray(new UsbMidiDevice[0]));
    }

    /** The screen's keyboard starts at the octave; with keys its range is what auto-octave keeps MIDI keys in. */
    void updateOctave(boolean keys) {
        for (LayoutNode node : skin.nodes)
            if (node.type == 1 && node.count >= 12) {
                node.start = octave * 12;
                if (keys) {
                    lowestKey = node.start;
                    highestKey = node.start + node.count;
                }
            }
    }
}
