/*
 * Adds the effect picked from a dialog list to the music's volumeEnv chain, then refreshes and
 * clicks the owner's firstButton so that button's handler runs again. Indexes 0 to 8 pick echo,
 * flanger, reverb, bass booster, band-pass, high-pass, LowPassSp, LowPassFs and Surround3d, in
 * that order.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

import garberex.audio.BandPassFilter;
import garberex.audio.BassBooster;
import garberex.audio.EchoEffect;
import garberex.audio.EffectChain;
import garberex.audio.Flanger;
import garberex.audio.HighPassFilter;
import garberex.audio.LowPassFs;
import garberex.audio.LowPassSp;
import garberex.audio.Reverb;
import garberex.audio.Surround3d;

class SlotOneEffectListener implements DialogInterface.OnClickListener {
    final AudioFxClickListener owner;

    SlotOneEffectListener(AudioFxClickListener rc) {
        this.owner = rc;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EffectChain chain = owner.activity.music.volumeEnv;
        // The chain is marked active before the switch, so an index outside 0 to 8 still turns it
        // on while adding no effect.
        chain.active = true;
        switch (which) {
            case 0:
                chain.addEffect(new EchoEffect());
                break;
            case 1:
                chain.addEffect(new Flanger());
                break;
            case 2:
                chain.addEffect(new Reverb());
                break;
            case 3:
                chain.addEffect(new BassBooster());
                break;
            case 4:
                chain.addEffect(new BandPassFilter());
                break;
            case 5:
                chain.addEffect(new HighPassFilter());
                break;
            case 6:
                chain.addEffect(new LowPassSp());
                break;
            case 7:
                chain.addEffect(new LowPassFs());
                break;
            case 8:
                chain.addEffect(new Surround3d());
                break;
        }

        // The refresh runs before the click, so the activity state is updated before the owner's
        // first button handler runs.
        owner.activity.refresh();
        owner.firstButton.performClick();
    }
}
