/*
 * Runs on a Timer thread and, on each tick, compares engine and window state with copies kept on
 * MainActivity. For each change it updates the copy, sets bits in dirtyFlags, and then posts one
 * uiUpdate runnable to the UI thread. tickCount sets the pace: most checks run every 100th tick,
 * band levels every 10th and the status and meter runnables every 50th. Tempo, sync, pause, loop,
 * fade and pitch-and-pan checks run on every tick. Nothing runs until startupState is nonzero and
 * music is set, and everything after the startup checks also waits for uiReady. Any exception ends
 * the tick silently.
 */
package com.garberex.android.musicstudio9;

import android.Manifest;
import android.content.res.Configuration;
import android.view.WindowManager;

import java.util.Arrays;
import java.util.TimerTask;

import garberex.android.AndroidUtils;
import garberex.music.Music;

/**
 * Timer task that polls the music engine and activity state on each tick
 * and posts the resulting UI updates.
 */
class UpdateTimerTask extends TimerTask {

    final MainActivity activity;
    /**
     * Posted once on any tick that leaves dirtyFlags nonzero.
     */
    final Runnable uiUpdate;
    /**
     * Posted every 50th tick when bit 1 of periodicRefreshFlags is set, songIndex is nonzero and
     * sampleBuffer is not null.
     */
    final Runnable statusUpdate;
    /**
     * Posted every 50th tick when bit 2 of periodicRefreshFlags is set.
     */
    final Runnable meterUpdate;

    UpdateTimerTask(MainActivity activity, Runnable uiUpdate,
            Runnable statusUpdate, Runnable meterUpdate) {

        this.activity = activity;
        this.uiUpdate = uiUpdate;
        this.statusUpdate = statusUpdate;
        this.meterUpdate = meterUpdate;
    }

    @Override
    public void run() {
        /* skip update processing until the activity and engine are initialized */
        if ((activity.startupState == 0) || (activity.music == null)) return;

        try {
            // The count is raised before the checks, so a block guarded by % 100 runs on the tick
            // that makes the count a multiple of 100.
            activity.tickCount++;

            if ((activity.tickCount % 100) == 0) {
                // Until storageGranted is set, this is retried every 100 ticks. A stored version
                // equal to versionName only marks it granted. Otherwise, once checkPermission
                // returns true, the new version is saved, three more preferences are reset and
                // DataUnzipThread is started. Because the flag is then set, that happens at most
                // once.
                if (!activity.storageGranted) {
                    String lastVersion = activity.preferences.getString("version", "");

                    if (lastVersion.equals(activity.versionName)) {
                        activity.storageGranted = true;
                    } else if (AndroidUtils.checkPermission(activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, false, "")) {

                        /* new version: store it and reset version-dependent preferences */
                        activity.storageGranted = true;
                        activity.prefsEditor.putString("version", activity.versionName);
                        activity.prefsEditor.putString("skin_file", "");
                        activity.prefsEditor.putBoolean("show_menu", true);
                        activity.prefsEditor.putBoolean("show_ver", true);
                        // commit() writes synchronously on this timer thread before the unzip
                        // thread starts.
                        activity.prefsEditor.commit();
                        (new DataUnzipThread(this)).start();
                    }
                }

                // The flag is set first, so StartupThread and the UI runnable start on a single
                // tick. This happens whether or not storage was granted.
                if (!activity.versionTaskStarted) {
                    activity.versionTaskStarted = true;
                    activity.runOnUiThread(new DelayedPermissionRunnable2(this));
                    (new StartupThread(this)).start();
                }
            }

            /* wait until the UI is ready */
            if (!activity.uiReady) return;

            // The screen may sleep only when every condition holds, including no voices on track
            // 0. A runnable is posted only when the window flag differs from the wanted state, so
            // a steady state posts nothing.
            if ((activity.tickCount % 100) == 0) {
                /* let the screen sleep when nothing is active */
                if (!activity.keepScreenDisabled && !activity.music.isPlayingMode() &&
                        (activity.songIndex == 0) && !activity.music.outputOpen &&
                        (activity.pendingDialog == null) && (activity.activePanel == null) &&
                        (activity.overlay == null) && !activity.music.isRecording() && (activity.music.getTrackVoices(activity.music.getTrack(0)) <= 0)) {

                    if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0)
                        activity.runOnUiThread(new ClearKeepScreenRunnable(this));

                } else if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) == 0) {
                    activity.runOnUiThread(new KeepScreenOnRunnable(this));
                }
            }

            /* STATE SYNC */
            if (activity.songIndex != activity.music.getTempo()) {
                // A change in getTempo() also clears the selection to -1 and marks bit 1.
                activity.songIndex = activity.music.getTempo();
                activity.selectedIndex = -1;
                activity.dirtyFlags |= 1;
            }

            // With syncStart on, songIndex 0 and output active, the song starts once
            // countHeldNotes(true) reaches heldThreshold. For example, a threshold of 2 waits for
            // two held notes.
            if (activity.music.syncStart && (activity.songIndex == 0) && activity.music.isOutputActive()) {
                if (activity.heldThreshold <= activity.music.countHeldNotes(true)) {
                    if (activity.music.syncStart)
                        activity.music.sendTrackEvent(activity.music.getTrack(0), (short) 2, 12, 12, 40);

                    activity.startSong(activity.currentSongId, true);
                    activity.dirtyFlags |= 1;
                }
            }

            if (activity.music.syncStart && activity.music.isOutputActive()) {
                // resumeFlag records that output was active under syncStart.
                activity.resumeFlag = true;
            }

            if (activity.music.syncStart && (activity.songIndex != 0) &&
                    (activity.music.playMode != 3) && !activity.music.isOutputActive()) {
                // When output later stops while songIndex is nonzero and playMode is not 3, the
                // position goes back to 0. The flag is then cleared, so this happens once per
                // active-then-inactive cycle.
                if (activity.resumeFlag) {
                    activity.resumeFlag = false;
                    activity.setSongPosition(0);
                    activity.dirtyFlags |= 1;
                }
            }

            // The paused and looping states are mirrored so that only a real change marks bit 1.
            if (activity.pausedState != activity.music.isPaused()) {
                activity.pausedState = activity.music.isPaused();
                activity.dirtyFlags |= 1;
            }

            if (activity.loopingState != activity.music.isLooping()) {
                activity.loopingState = activity.music.isLooping();
                activity.dirtyFlags |= 1;
            }

            if (activity.pendingClear) {
                // pendingClear stays set until getFadeState() reaches 0.
                if (activity.music.getFadeState() == 0) {
                    activity.pendingClear = false;
                    activity.dirtyFlags |= 1;
                }
            }

            if ((activity.tickCount % 100) == 0) {
                // The song id is taken from getSongAt(0) only when songIndex is nonzero and that
                // entry exists.
                if (activity.songIndex != 0) {
                    if (activity.music.getSongAt(0) != null) {
                        if (activity.currentSongId != activity.music.getSongAt(0).index) {
                            activity.currentSongId = activity.music.getSongAt(0).index;
                            activity.dirtyFlags |= 1;
                        }
                    }
                }

                // clearedSongId goes back to 0 once it matches the current song.
                if (activity.clearedSongId == activity.currentSongId)
                    activity.clearedSongId = 0;

                /* poll 48 note states starting at note 24 for screen updates */
                for (activity.noteIndex = 0; activity.noteIndex < 48; activity.noteIndex++) {
                    // The loop uses the activity fields noteIndex and noteValue as its counter and
                    // value. It reads noteOn[24] to noteOn[71], so noteOn needs at least 72
                    // entries and noteValues at least 48.
                    activity.noteValue = activity.music.noteOn[activity.noteIndex + 24];

                    if (activity.noteValue != activity.noteValues[activity.noteIndex]) {
                        activity.noteValues[activity.noteIndex] = activity.noteValue;
                        activity.dirtyFlags |= 1;
                    }
                }

                /* save the chord type when it changes */
                if (activity.chordTypeStored != activity.music.setIndex) {
                    // Each change of music.setIndex is stored as a string preference and committed
                    // synchronously.
                    activity.chordTypeStored = activity.music.setIndex;
                    activity.prefsEditor.putString("chord_type", Integer.toString(activity.chordTypeStored));
                    activity.prefsEditor.commit();
                }
            }

            if ((activity.tickCount % 100) == 0) {
                if (activity.volumeStored != activity.music.volume) {
                    activity.volumeStored = activity.music.volume;
                    activity.dirtyFlags |= 2;
                }

                // When the window stops being ready, focusCounter is set to 5. The value 25 sets
                // bits 1, 8 and 16.
                if (activity.focusState != activity.isWindowReady()) {
                    activity.focusState = activity.isWindowReady();
                    if (!activity.focusState) activity.focusCounter = 5;
                    activity.dirtyFlags |= 25;
                }

                // Keyboard mode is true whenever the configuration reports any keyboard other than
                // KEYBOARD_NOKEYS.
                if (activity.keyboardMode != (activity.getResources().getConfiguration().keyboard != Configuration.KEYBOARD_NOKEYS)) {
                    activity.keyboardMode = activity.getResources().getConfiguration().keyboard != Configuration.KEYBOARD_NOKEYS;
                    activity.dirtyFlags |= 25;
                }

                // While phase is below 5, phaseTimer drops by 100 on each 100-tick pass, and once
                // it reaches 0 or less phase becomes nextPhase. For example, phaseTimer 300
                // reaches 0 after three passes and switches on the fourth.
                if (activity.phase < 5) {
                    /* PHASE TIMER */
                    if (activity.phaseTimer > 0) {
                        activity.phaseTimer -= 100;
                    } else {
                        activity.phase = activity.nextPhase;
                        activity.dirtyFlags |= 2;
                    }
                }

                // In phase 7 or 2 there are three cases. With a panel open, bit 2 is set every
                // 500th tick. With an overlay or recording, playbackOffset also grows by 100 per
                // pass. Otherwise bit 2 is set when getCursor() enters a new whole thousand, for
                // example going from 1999 to 2000.
                if ((activity.phase == 7) || (activity.phase == 2)) {
                    /* TIME DISPLAY UPDATE */
                    if (activity.activePanel != null) {
                        if ((activity.tickCount % 500) == 0) activity.dirtyFlags |= 2;

                    } else if ((activity.overlay != null) || activity.music.isRecording()) {
                        activity.playbackOffset += 100;
                        if ((activity.tickCount % 500) == 0) activity.dirtyFlags |= 2;

                    } else if (!((activity.music.getCursor() / 1000) == (activity.lastSecond / 1000))) {
                        activity.lastSecond = activity.music.getCursor();
                        activity.dirtyFlags |= 2;
                    }
                }

                if (activity.lastPlayMode != activity.music.playMode) {
                    activity.lastPlayMode = activity.music.playMode;

                    // A drop to playMode 0 with header type 30 forces phase 5. The value 9 marks
                    // bits 1 and 8.
                    if (activity.music.playMode == 0) {
                        if (activity.songData.header.type == 30)
                            activity.phase = 5;
                    }

                    activity.dirtyFlags |= 9;
                }

                // The comparison uses equals, so currentChord must not be null.
                if (!activity.currentChord.equals(activity.music.getCurrentChord())) {
                    activity.currentChord = activity.music.getCurrentChord();
                    activity.dirtyFlags |= 2;
                }
            }

            /* PITCH & PAN ANIMATION */
            if ((activity.pitchCurrent != activity.pitchTarget) || (activity.panCurrent != activity.panTarget) || activity.forceUpdate) {
                // forceUpdate lets one pass run, and resend the pitch, even when current already
                // equals target.
                activity.forceUpdate = false;

                // Each tick moves pitch and pan at most 2 toward their targets without going past
                // them. For example, a current value of 5 with target 0 goes 5, 3, 1, 0.
                if (activity.pitchCurrent > activity.pitchTarget)
                    activity.pitchCurrent = Math.max(activity.pitchCurrent - 2, activity.pitchTarget);

                if (activity.pitchCurrent < activity.pitchTarget)
                    activity.pitchCurrent = Math.min(activity.pitchCurrent + 2, activity.pitchTarget);

                if (activity.panCurrent > activity.panTarget)
                    activity.panCurrent = Math.max(activity.panCurrent - 2, activity.panTarget);

                if (activity.panCurrent < activity.panTarget)
                    activity.panCurrent = Math.min(activity.panCurrent + 2, activity.panTarget);

                /* target units are percentage, scaled as fractions of pitch range */
                double pitchValue = Music.scaleBySemitones(12.0d + 1.0d *
                        activity.pitchCurrent * activity.pitchRange / 100.0d, 500.0d);

                /* send the pitch to the engine and, when enabled, to the audio output */
                activity.music.sendEvent((short) 53, -1, (int) Math.round(pitchValue), -1);

                // Sent only when the window is ready and bit 2 of outputFlags is set. The bend is
                // pitchCurrent times pitchRange times 8192 over 100, so 50 with a range of 2 gives
                // 8192.
                if (activity.isWindowReady() && ((activity.outputFlags & 2) != 0))
                    activity.midiOutput.onPitchBend(0,
                            Math.round(activity.pitchCurrent * activity.pitchRange * 8192 / 100));

                // Bit 4 is marked on every pass that changed or forced pitch and pan.
                activity.dirtyFlags |= 4;
            }

            if (activity.isStatusVisible()) {
                // fadeStart is moved to fadeEnd in a single step and bit 1 is marked.
                if (activity.songData.fadeStart != activity.songData.fadeEnd) {
                    activity.songData.fadeStart = activity.songData.fadeEnd;
                    activity.dirtyFlags |= 1;
                }
            }

            /* update band levels */
            if ((activity.tickCount % 10) == 0)
                if ((activity.recordingFlag && (activity.music.playMode == 3)) ||
                        (activity.keyboardActive && activity.focusState)) {

                    // Band levels are fetched every 10th tick while recording in playMode 3, or
                    // while the keyboard is active and focused. The argument is true when viewMode
                    // is 1 or focusState is set.
                    activity.bandLevels = activity.music.getTrackFlags(activity.viewMode == 1 || activity.focusState);

                    if (!Arrays.equals(activity.bandLevels, activity.lastBandLevels)) {
                        // The stored copy is separate from the returned array, so later changes to
                        // that array cannot alter the saved value.
                        activity.lastBandLevels = Arrays.copyOf(activity.bandLevels, activity.bandLevels.length);
                        activity.dirtyFlags |= 8;
                    }
                }

            /* UI THREAD UPDATE DISPATCH */
            if (activity.dirtyFlags != 0) {
                // The flags are added to pendingUpdates, which the posted runnable clears when it has
                // run them, and cleared here before posting, so later ticks start a fresh set.
                activity.pendingUpdates |= activity.dirtyFlags;
                activity.dirtyFlags = 0;
                activity.runOnUiThread(uiUpdate);
            }

            // This block runs after the dispatch and does not depend on dirtyFlags.
            if ((activity.tickCount % 50) == 0) {
                /* periodic status update */
                if ((activity.periodicRefreshFlags & 1) != 0)
                    if (activity.songIndex != 0) if (activity.songData.sampleBuffer != null)
                        activity.runOnUiThread(statusUpdate);

                /* periodic meter update */
                if ((activity.periodicRefreshFlags & 2) != 0)
                    activity.runOnUiThread(meterUpdate);
            }
        } catch (Exception e) {
            /* errors in a tick are ignored */
        }
    }
}
