/*
 * Receives MIDI events and turns them into actions on the main activity. Note-on and note-off play
 * and release keys, keep keysDown in step and set dirtyFlags bits so the activity redraws, while
 * the sustain controller sends engine events directly. Other controllers, program changes and raw
 * bytes are looked up in keyboardConfig and, when mapped, handed to runnables posted with
 * runOnUiThread. Pitch bend sets pitchTarget; aftertouch is only logged. Note handling runs only
 * while bit value 1 of midiFlags is set.
 */
package com.garberex.android.musicstudio9;

import com.solvavio.nettoyeur.midi.MidiReceiver;

import f.a.KeyboardConfig;

class MidiInputListener implements MidiReceiver {

    final MainActivity activity;
    
    MidiInputListener(MainActivity activity) {
        this.activity = activity;
    }
    /**
     * Note-off. Releases the key, and sets bit value 8 in dirtyFlags when highlightKeys is on.
     */
    @Override
    public void onNoteOff(int channel, int key, int velocity) {
        activity.logMidi("NoteOff: " + channel + " Key:" + key + " Velocity:" + velocity);
        if ((activity.midiFlags & 1) != 0) {
            // Folds the key into the 0-127 index range of keysDown.
            key = key % 128;
            activity.keysDown[key] = false;
            activity.releaseKey(key, false);
            if (activity.highlightKeys) {
                activity.dirtyFlags |= 8;
            }
        }   
    }

    @Override
    public void onNoteOn(int channel, int key, int velocity) {
        activity.logMidi("NoteOn: " + channel + " Key:" + key + " Velocity:" + velocity);
        // Out-of-range channels or keys are dropped before they can index keysDown or noteOn, so
        // the key % 128 below leaves key unchanged.
        if ((activity.midiFlags & 1) == 0 || channel < 0 || channel > 15
                || key < 0 || key > 127) {
            return;
        }
        key = key % 128;

        // Velocity 0 is handled as a note-off, the usual MIDI convention.
        if (velocity > 0) {
            // A key already sounding is not retriggered.
            if (!activity.music.noteOn[key]) {
                activity.keysDown[key] = true;
                // Volume is 100 when velocityScale is 0, else velocityScale*velocity/127 capped at
                // 200; e.g. scale 150 with velocity 127 gives 150, scale 300 gives 200. The third
                // argument is true when velocity exceeds accentThreshold.
                activity.playKey(key,  
                            activity.velocityScale == 0 ? 100 : Math.min(200, activity.velocityScale * velocity
                                               / 127), velocity > activity.accentThreshold, false);
                // Shift the octave until the key falls inside the visible range
                if (activity.autoOctave && (key < activity.lowestKey || key >= activity.highestKey)) {
                    // Each loop stops at octave 0 or 9 at the latest, even if the key still lies
                    // outside the range.
                    while (key < activity.lowestKey && activity.octave > 0) {
                        activity.octave--;
                        activity.updateOctave(true);
                    }
                    while (key >= activity.highestKey && activity.octave < 9) {
                        activity.octave++;
                        activity.updateOctave(true);
                    }
                    activity.dirtyFlags |= 1;
                }
            }
        } 
        else if (activity.music.noteOn[key]){
            activity.keysDown[key] = false;
            activity.releaseKey(key, false);
        }

        if (activity.highlightKeys) {
            activity.dirtyFlags |= 8;
        }
    }

    @Override
    public void onControlChange(int channel, int controller, int value) {
        activity.logMidi("Control: " + channel + " , " + controller + " , " + value);
        // Controller 64 is the MIDI sustain pedal; only value 127 sends event 12, every other
        // value sends event 11.
        if (controller == 64) {
             if (value == 127) {
                 activity.music.sendEvent((short) 12, -1, 0, 0);
             } else {
                 activity.music.sendEvent((short) 11, -1, 0, 0);
             }
             activity.dirtyFlags |= 1;
        } else {
            KeyboardConfig.KeyEntry test = activity.keyboardConfig.findEntry("Control", channel, controller, value);
            if (test != null) {
                // Rescales 0-127 to 0-100 with integer division, e.g. 64 gives 50.
                value = value * 100 / 127;
                activity.runOnUiThread(new ParamUpdateRunnable(this, test.code, value, test.value));
            }
        }
    }

    @Override
    public void onAftertouch(int channel, int pressure) {
        activity.logMidi("Aftertouch: " + channel + " Velocity:" + pressure);
        // unimplmented
    }

    @Override
    public void onPitchBend(int channel, int value) {
        activity.logMidi("Pitchbend: " + channel + " Value:" + value);
        //ignored channel
        activity.pitchTarget = value * 100 / 8192;
        activity.pitchTarget = Math.min(Math.max(-100, activity.pitchTarget), 100);
    }

    @Override
    public void onProgramChange(int channel, int program) {
        activity.logMidi("Program: " + channel + " , " + program);
        KeyboardConfig.KeyEntry test = activity.keyboardConfig.findEntry("Program", channel, program, 0);
        if (test != null) {
            activity.runOnUiThread(new ActivityCallRunnable(this, test.code, test.value));
        }
    }

    @Override
    public void onRawByte(byte data) {
        activity.logMidi("Raw: 0 , " + data);
        KeyboardConfig.KeyEntry test = activity.keyboardConfig.findEntry("Raw", 0, data, 0);
        if (test != null) {
            activity.runOnUiThread(new TrackRefreshRunnable(this, test.code, test.value));
        }
    }

    @Override
    public void onPolyAftertouch(int channel, int key, int velocity) {
        activity.logMidi("PolyAftertouch: " + channel + " Key:" + key + " Velocity:" + velocity);
        // unimplmented
    }
    
    
}
