/*
 * Resets one mixer envelope's balance to zero on a click, then reapplies the mix gains and redraws
 * the adapter so the list shows the reset value.
 */
package com.garberex.android.musicstudio9;

import android.view.View;

/**
 * Balance button listener for track adapter.
 * 
 * 
 */
class BalanceResetClickListener implements View.OnClickListener {

	final TrackAdapter owner;

	BalanceResetClickListener(TrackAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// Only the first entry of types decides the envelope: "Ma…" picks volume, "Mi…" picks pan,
		// and anything else picks effect.
		if (owner.types.get(0).startsWith("Ma"))
			owner.activity.music.volumeEnv.balance = 0;
		else if (owner.types.get(0).startsWith("Mi"))
			owner.activity.music.panEnv.balance = 0;
		else
			owner.activity.music.effectEnv.balance = 0;
		owner.activity.music.updateMixGains();
		owner.notifyDataSetChanged();
	}

}
