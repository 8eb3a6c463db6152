/*
 * Adds the effect picked in the FX dialog to the chain and rebuilds the list behind the adapter.
 * Picker indices 0 to 8 map to echo, flanger, reverb, bass boost, band-pass, high-pass, two
 * low-pass variants and 3D surround. The switch assumes getEffectNames lists the effects in that
 * same order.
 */
package com.garberex.android.musicstudio9;

import android.content.DialogInterface;

import garberex.audio.BandPassFilter;
import garberex.audio.BassBooster;
import garberex.audio.EchoEffect;
import garberex.audio.Flanger;
import garberex.audio.HighPassFilter;
import garberex.audio.LowPassFs;
import garberex.audio.LowPassSp;
import garberex.audio.Reverb;
import garberex.audio.Surround3d;

class FxTypeListener implements DialogInterface.OnClickListener {

    final FxDialogOpener owner;

    FxTypeListener(FxDialogOpener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {

        // The chain is switched on before anything is added, even when the index matches no case
        // and no effect is added.
        owner.fxEngine.active = true;

        switch (item) {
            case 0:
                owner.fxEngine.addEffect(new EchoEffect());
                break;
            case 1:
                owner.fxEngine.addEffect(new Flanger());
                break;
            case 2:
                owner.fxEngine.addEffect(new Reverb());
                break;
            case 3:
                owner.fxEngine.addEffect(new BassBooster());
                break;
            case 4:
                owner.fxEngine.addEffect(new BandPassFilter());
                break;
            case 5:
                owner.fxEngine.addEffect(new HighPassFilter());
                break;
            case 6:
                owner.fxEngine.addEffect(new LowPassSp());
                break;
            case 7:
                owner.fxEngine.addEffect(new LowPassFs());
                break;
            case 8:
                owner.fxEngine.addEffect(new Surround3d());
                break;
        }

        // The list is rebuilt as the fxNames rows, then one title row, then one row per effect in
        // chain order. With 2 header names and 3 effects it holds 6 items.
        owner.items.clear();

        for (int i = 0; i < owner.fxNames.length; i++) {
            owner.items.add(owner.fxNames[i]);
        }
        owner.items.add(" " + owner.title + " FX");
        for (int i = 0; i < owner.fxEngine.getEffectCount(); i++) {
            owner.items.add(owner.fxEngine.getEffectName(i));
        }

        owner.listAdapter.notifyDataSetChanged();

    }
}
