/*
 * Builds the rows of the purchase menu. Row 0 is a refresh entry, rows 1 to skus.length hold one
 * product each, and row skus.length + 1 is an info entry. Each row gets fresh listeners that reach
 * the activity through this adapter. Product state comes from static arrays in MainActivity and
 * from the activity's prices. texts holds fixed labels read by index.
 */
package com.garberex.android.musicstudio9;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

import app.util.io.SystemUtils;

class MainMenuAdapter extends ArrayAdapter<String> {
    final MainActivity activity;
    final String[] texts;
    /**
     * texts must have at least 12 entries, since index 11 is read below.
     */
    MainMenuAdapter(MainActivity x, Context c, int y, int z, List<String> a, String[] b) {
        super(c, y, z, a);
        activity = x;
        texts = b;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, null, parent);
        TextView t1 = (TextView)view.findViewById(android.R.id.text1);
        TextView t2 = (TextView)view.findViewById(android.R.id.text2);
        ImageButton button = (ImageButton)view.findViewById(R.id.playButton);
        // Each row is made afresh (no convertView), so no pulse animation of row 0 is left on it.
        button.clearAnimation();
        MainActivity.styleListItem(activity, view, t1);
        // first row: refresh entry, last row: info entry, rows between: one per product
        if (position == 0) {
            if (activity.inventoryReady == false && activity.isRefreshing() == false) {
                activity.refreshInventory();
            }
            // The refresh row is shown with a pulsing button only while the inventory is not
            // ready, a refresh is allowed and none is running. Otherwise it collapses into an
            // invisible row.
            if (activity.inventoryReady == false && activity.canRefresh() && activity.isRefreshing() == false) {
                button.startAnimation(AnimationUtils.loadAnimation(activity, 2130771971));
            }
            else {
                view.setVisibility(View.INVISIBLE);
                // Height 1 keeps the row in the list, so the product rows keep their positions.
                view.getLayoutParams().height = 1;
            }
            view.setBackgroundColor(0xffff8000);
            t1.setTextColor(Color.WHITE);
            t2.setTextColor(Color.WHITE);
            t1.setText(texts[10]);
            t2.setText(texts[11]);
            button.setImageResource(2131099724);
            button.setOnClickListener(new RefreshClickListener(this));
            view.setOnClickListener(new ButtonForwardClickListener(this, button));
        }
        else
        if (position == MainActivity.skus.length + 1) {
            view.setBackgroundColor(0xff0080c8);
            t1.setTextColor(Color.WHITE);
            t2.setTextColor(Color.LTGRAY);
            button.setVisibility(View.INVISIBLE);
            // With releaseMode 0 a warning is shown and no click handler is set. Otherwise the
            // text depends on isRegistered and a tap goes to CopyDeviceIdClickListener.
            if (activity.releaseMode != 0) {
                if (activity.isRegistered()) {
                    t1.setText(texts[0] + SystemUtils.lineSeparator + texts[9]);
                    t2.setText(texts[1]);
                }
                else {
                    t1.setText(texts[2] + SystemUtils.lineSeparator + texts[9]);
                    t2.setText(texts[3]);
                }
                view.setOnClickListener(new CopyDeviceIdClickListener(this, t1, t2));
            }
            else {
                t2.setVisibility(View.INVISIBLE);
                t1.setText("Don't publish this TEST version!");
            }
        }
        else {
            t1.setTextColor(Color.BLACK);
            t2.setTextColor(Color.GRAY);
            // position - 1 turns a row into a product index: row 1 is product 0. productTitles and
            // productPrices need at least skus.length entries.
            t2.setText(MainActivity.productTitles[position - 1] + SystemUtils.lineSeparator + activity.productPrices[position - 1]);
            // A row counts as owned when releaseMode is 0, when product 0 is owned, or when this
            // product is owned. So ownedFlags[0] marks every product row owned, and such rows get
            // listeners that do nothing.
            if (activity.releaseMode == 0 || MainActivity.ownedFlags[0] || MainActivity.ownedFlags[position - 1]) {
                button.setImageResource(2131099820);
                button.setOnClickListener(new LockedRowClickListener(this));
                view.setOnClickListener(new LockedRowTapListener(this));
            }
            else {
                // Product 0 gets its own image; all other unowned products share one.
                if (position - 1 == 0) {
                    button.setImageResource(2131099821);
                }
                else {
                    button.setImageResource(2131099819);
                }
                // PlayRowClickListener receives the row position and subtracts 1 itself to pick
                // the SKU.
                button.setOnClickListener(new PlayRowClickListener(this, position));
                view.setOnClickListener(new ForwardClickListener(this, button));
            }
        }
        return view;
    }
}
