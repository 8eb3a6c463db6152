/*
 * Executes one queued UI command: run() reads the activity's pendingCommand code, picks an action
 * by its numeric range, and calls back into MainActivity and its music, songActions and
 * trackActions objects. In most branches pendingCommand is then reset to 0 so the command does not
 * run twice. Several ranges pass an offset instead of the raw code: for example, 51..62 become
 * track indices 0..11 and 250..262 become setting numbers 0..12. Commands 110 to 115 work
 * differently: they re-post repeatRunnable every 150 ms and leave pendingCommand set. Song and
 * track edits run only when hasAccess(REQUIRED_ACCESS) is true, but the code is cleared either
 * way.
 */
package com.garberex.android.musicstudio9;

/**
 * Runs the command stored in the activity's pending command field and clears it.
 */
class ActionDispatchRunnable implements Runnable {

    /**
     * Activity whose pendingCommand field is read and cleared here, and whose methods and members
     * carry out each command.
     */
    final MainActivity activity;

    ActionDispatchRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // pendingCommand is read again in each branch rather than cached. Each handled branch
        // except 110..115 writes 0 back, while codes with no case fall to default and stay as they
        // were.
        switch (this.activity.pendingCommand) {
            case 1:
            case 2:
            case 3:
            case 4:
                // Codes 1 to 4 go to styleControl unchanged, with no access check.
                this.activity.styleControl(this.activity.pendingCommand);
                this.activity.pendingCommand = 0;
                break;

            case 5:
            case 6:
                // Without the access the command is dropped silently, yet the code is still reset
                // below.
                if (this.activity.hasAccess(MainActivity.REQUIRED_ACCESS)) {
                    this.activity.songActions.handleCommand(this.activity.pendingCommand);
                }
                this.activity.pendingCommand = 0;
                break;

            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                // Codes 7 to 11 take the same gated path as 5 and 6 and pass the raw code on.
                if (this.activity.hasAccess(MainActivity.REQUIRED_ACCESS)) {
                    this.activity.songActions.handleCommand(this.activity.pendingCommand);
                }
                this.activity.pendingCommand = 0;
                break;

            case 20:
                this.activity.showPage(2, true);
                this.activity.pendingCommand = 0;
                break;

            case 31:
            case 32:
            case 33:
                // Codes 31..33 map to modes 1..3 by subtracting 30, so 32 gives mode 2. The mode
                // is prepared before it is applied, and display and controls are refreshed after
                // both calls.
                this.activity.music.prepareMode(this.activity.pendingCommand - 30);
                this.activity.music.applyMode(this.activity.pendingCommand - 30);
                // A negative active index skips the program info popup; the display and controls
                // are still updated.
                int activeIndex = this.activity.music.getActiveProgram();
                this.activity.updateDisplay();
                this.activity.updateControls();
                if (activeIndex >= 0) {
                    String sName = "DNC " + this.activity.music.getModeName(activeIndex);
                    String sParams = null;
                    this.activity.showProgramInfo(sName, sParams,
                            this.activity.music.getModeEnvelope(activeIndex),
                            this.activity.music.getModeParams(activeIndex),
                            activeIndex);
                }
                this.activity.pendingCommand = 0;
                break;

            case 50:
                // Code 50 opens the menu that matches the current panelMode. Any other panelMode
                // opens nothing, but the code is still cleared.
                switch (this.activity.panelMode) {
                    case 1:
                        this.activity.openSongMenu();
                        break;
                    case 2:
                        this.activity.openKeyboardMenu();
                        break;
                    case 3:
                        this.activity.openStyleMenu();
                        break;
                    case 4:
                        this.activity.openMixerMenu();
                        break;
                    default:
                        break;
                }
                this.activity.pendingCommand = 0;
                break;

            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
                // This range means different things per panelMode. In mode 1 it is a track index,
                // so 51 gives 0. In mode 2 it is a keyboard setting number, so 51 gives 1. Any
                // other mode only clears the code.
                switch (this.activity.panelMode) {
                    case 1:
                        if (this.activity.hasAccess(MainActivity.REQUIRED_ACCESS)) {
                            this.activity.trackActions.handleCommand(this.activity.pendingCommand - 51);
                        }
                        break;

                    case 2:
                        this.activity.music.storeSetting(this.activity.pendingCommand - 50);
                        this.activity.showInfo("Keyboard Set " + (this.activity.pendingCommand - 50),
                                this.activity.music.getSettingLabel(this.activity.pendingCommand - 50),
                                "Changed");
                        this.activity.updateDisplay();
                        break;
                }
                this.activity.pendingCommand = 0;
                break;

            case 69:
                // Select the style after the current one, or the first style
                boolean found = false;
                boolean switched = false;
                int firstSng = 0;
                // Scans songs from index 1 and considers only those whose altIndex is -1. firstSng
                // records the first such song; 0 means "not yet set", which works because the scan
                // starts at 1. found turns true once the current song is passed, so the next
                // qualifying song is selected and the loop stops.
                for (int iSong = 1; iSong < this.activity.music.getSongCount(); iSong++) {
                    if (this.activity.music.getSong(iSong).altIndex == -1) {
                        if (firstSng == 0)
                            firstSng = iSong;
                        if (found) {
                            this.activity.selectStyle(this.activity.music.getSong(iSong).index);
                            this.activity.music.syncStart = false; // Clear pending flag
                            this.activity.loadStyle(this.activity.styleLoadMode, true);
                            this.activity.showInfo("Next Style", this.activity.music.getSongName(this.activity.currentSong), "");
                            this.activity.updateDisplay();
                            switched = true;
                            break;
                        }
                        if (this.activity.currentSong == this.activity.music.getSong(iSong).index) {
                            found = true;
                        }
                    }
                }
                // Reached when the current song is the last qualifying one or is never matched.
                // Selection then wraps to firstSng, which stays 0 if no song qualified.
                if (!switched) {
                    this.activity.selectStyle(this.activity.music.getSong(firstSng).index);
                    this.activity.music.syncStart = false; // Clear pending flag
                    this.activity.loadStyle(this.activity.styleLoadMode, true);
                    this.activity.showInfo("First Style", this.activity.music.getSongName(this.activity.currentSong), "");
                    this.activity.updateDisplay();
                }
                this.activity.pendingCommand = 0;
                break;

            case 70:
                this.activity.openStyleMenu();
                this.activity.pendingCommand = 0;
                break;

            case 71:
                this.activity.togglePlay();
                this.activity.pendingCommand = 0;
                break;

            case 90:
            case 91:
            case 92:
                // Maps 90..92 to variations 1..3, for example 91 gives 91 - 90 + 1 = 2.
                int vc_offset = this.activity.pendingCommand - 90 + 1;
                this.activity.selectVariation(vc_offset);
                this.activity.pendingCommand = 0;
                break;

            case 95:
                this.activity.pinStyle(this.activity.currentSong);
                this.activity.pendingCommand = 0;
                break;

            case 100:
                // The bpm shown is 120 * music.volume / 100, so a volume of 100 shows 120 bpm and
                // 50 shows 60 bpm.
                this.activity.setTempo(100);

                // Display tempo in bottom center title
                this.activity.showInfo("Tempo",
                        this.activity.music.volume + "%",
                        (120 * this.activity.music.volume / 100) + " bpm");

                this.activity.refreshInfo(true);
                this.activity.pendingCommand = 0;
                break;

            case 101:
                // Sends the event with 0 as its value, and code 102 does the same with 0xe7. The
                // number shown is read back from the envelope fields after the send.
                this.activity.music.sendEvent((short) 0x2a, -1, 0, -1);
                this.activity.showInfo("Move Octave",
                        Integer.toString(this.activity.music.getActiveEnvelope().highGain)); // Display octave move value
                this.activity.refreshInfo(true);
                this.activity.pendingCommand = 0;
                break;

            case 102:
                this.activity.music.sendEvent((short) 0xe7, -1, 0, -1);
                this.activity.showInfo("Transpose",
                        "b " + this.activity.music.volumeEnv.midGain + " #"); // Display transpose value
                this.activity.refreshInfo(true);
                this.activity.pendingCommand = 0;
                break;

            case 110:
            case 111:
            case 112:
            case 113:
            case 114:
            case 115:
                // Repeats while the command stays pending
                this.activity.repeatHandler.postDelayed(this.activity.repeatRunnable, 150L);
                switch (this.activity.pendingCommand) {
                    case 110:
                        // Tempo is clamped: 110 lowers it by 1 but not below 10, and 111 raises it
                        // by 1 but not above 500. Case 110 falls through to reuse the tempo
                        // display, and the pendingCommand == 111 test keeps it from also raising.
                        this.activity.setTempo(java.lang.Math.max(this.activity.music.volume - 1, 10)); // Reduce tempo
                        //$FALL-THROUGH$
                    case 111:
                        if (this.activity.pendingCommand == 111)
                            this.activity.setTempo(java.lang.Math.min(this.activity.music.volume + 1, 500)); // Increase tempo
                        // Display tempo in bottom center title
                        this.activity.showInfo("Tempo",
                                this.activity.music.volume + "%",
                                (120 * this.activity.music.volume / 100) + " bpm");
                        break;

                    case 112:
                    case 113:
                        int octave;
                        // Octave steps by 1 within -4..4, so at 4 a further step up sends 4 again.
                        // The new value is sent with event 0x2a and then read back for display.
                        if (this.activity.pendingCommand == 112)
                            octave = java.lang.Math.max(this.activity.music.getActiveEnvelope().highGain - 1, -4); // Move octave down
                        else
                            octave = java.lang.Math.min(this.activity.music.getActiveEnvelope().highGain + 1, 4); // Move octave up
                        this.activity.music.sendEvent((short) 0x2a, -1, octave, -1);
                        this.activity.showInfo("Move Octave",
                                Integer.toString(this.activity.music.getActiveEnvelope().highGain)); // Display octave move value
                        break;

                    case 114:
                    case 115:
                        int transpose;
                        // Transpose steps by 1 within -12..12, so midGain 12 plus one stays 12 and
                        // -12 minus one stays -12.
                        if (this.activity.pendingCommand == 114)
                            transpose = java.lang.Math.max(this.activity.music.volumeEnv.midGain - 1, -12); // Move transpose down
                        else
                            transpose = java.lang.Math.min(this.activity.music.volumeEnv.midGain + 1, 12); // Move transpose up
                        this.activity.music.sendEvent((short) 0xe7, -1, transpose, -1);
                        this.activity.showInfo("Transpose",
                                "b " + this.activity.music.volumeEnv.midGain + " #"); // Display transpose value
                        break;
                }
                this.activity.refreshInfo(true);
                break;

            case 201:
            case 202:
            case 203:
            case 204:
            case 205:
            case 206:
            case 207:
            case 208:
            case 209:
            case 210:
            case 211:
            case 212:
            case 213:
            case 214:
            case 215:
            case 216:
            case 217:
            case 218:
            case 219:
            case 220:
            case 221:
            case 222:
            case 223:
            case 224:
            case 225:
            case 226:
            case 227:
            case 228:
            case 229:
            case 230:
            case 231:
            case 232:
            case 233:
            case 234:
            case 235:
            case 236:
            case 237:
            case 238:
            case 239:
            case 240:
            case 241:
            case 242:
            case 243:
            case 244:
            case 245:
            case 246:
            case 247:
            case 248:
                // Codes 201..248 select track commands 1..48 by subtracting 200, behind the same
                // access check.
                if (this.activity.hasAccess(MainActivity.REQUIRED_ACCESS)) {
                    this.activity.trackActions.handleCommand(this.activity.pendingCommand - 200);
                }
                this.activity.pendingCommand = 0;
                break;

            case 250:
            case 251:
            case 252:
            case 253:
            case 254:
            case 255:
            case 256:
            case 257:
            case 258:
            case 259:
            case 260:
            case 261:
            case 262:
                // Codes 250..262 store keyboard settings 0..12 directly, with none of the
                // panelMode check used for 51..62.
                this.activity.music.storeSetting(this.activity.pendingCommand - 250);
                this.activity.showInfo("Keyboard Set " + (this.activity.pendingCommand - 250),
                        this.activity.music.getSettingLabel(this.activity.pendingCommand - 250),
                        "Changed");
                this.activity.updateDisplay();
                this.activity.pendingCommand = 0;
                break;

            case 270:
                this.activity.openKeyboardMenu();
                this.activity.pendingCommand = 0;
                break;

            case 280:
            case 281:
                // Find the first setting whose title matches setting 0
                int iSetting = 0;
                // Looks for the first setting after 0 whose title equals that of setting 0. If
                // none matches, the loop ends at getSettingCount and the index falls back to 0.
                // With one setting or none the loop never runs, and 0 is used.
                for (iSetting = 1; iSetting < this.activity.music.getSettingCount(); iSetting++) {
                    if (this.activity.music.getSettingTitle(0).equals(this.activity.music.getSettingTitle(iSetting)))
                        break;
                }
                if (iSetting >= this.activity.music.getSettingCount())
                    iSetting = 0;
                // 280 selects the found setting, while 281 ignores it and shows page 9.
                if (this.activity.pendingCommand == 280)
                    this.activity.selectSetting(iSetting);
                else
                    this.activity.showPage(9, true);
                this.activity.pendingCommand = 0;
                break;

            default:
                break;
        }
    }
}
