package com.garberex.android.musicstudio9;

import android.view.View;
import android.widget.EditText;

/** Handles focus changes in the gain value text field, applying the value to the level list. */
class GainFocusListener implements View.OnFocusChangeListener {

    final LevelAdapter owner;
    final int index;
    final EditText textField;

    GainFocusListener(LevelAdapter adapter, int index, EditText textField) {
        this.owner = adapter;
        this.index = index;
        this.textField = textField;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // This runs both when the field gains and when it loses focus, so the text is parsed
        // either way. "+25" becomes "25" and then 0.25. Any text that is not an integer gives 0.
        try {
            /* parse the entered percentage value */
            owner.levels[index] = Integer.valueOf(textField.getText().toString().replace('+', ' ').trim()) / 100.0f;
            
        } catch (Exception e) {
            /* reset to zero on invalid input */
            owner.levels[index] = 0.0d;
        }
        
        // Clamp to -1..1, that is -100% to +100%. For example, "250" parses to 2.5 and is stored
        // as 1.0.
        if (owner.levels[index] < -1.0) owner.levels[index] = -1.0;
        if (owner.levels[index] > 1.0) owner.levels[index] = 1.0;
        
        /* copy the value to the matching entry 12 positions higher */
        if (index < 12) owner.levels[index + 12] = owner.levels[index];

        /* apply the levels to the band, and to slot 0 when linked */
        owner.activity.music.setTuning(owner.band, owner.levels);
        if (owner.linked) owner.activity.music.setTuning(0, owner.levels);
    }
}
