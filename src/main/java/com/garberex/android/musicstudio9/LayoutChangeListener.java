/*
 * Reacts to changes in the root view's bounds. It stores the new width and height on the activity,
 * resizes the skin to match, re-shows the skin's current page with false as the second argument,
 * and calls relayout.
 */
package com.garberex.android.musicstudio9;

import android.graphics.Rect;
import android.view.View;

/**
 * OnLayoutChangeListener implementation used to detect layout changes of the root view.
 */
class LayoutChangeListener implements View.OnLayoutChangeListener {

    final MainActivity activity;

    LayoutChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Detect layout changes
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            if (this.activity.isFinishing() ||
                    this.activity.isFinishing())
                return;
            // Reached only when a bound changed and the activity is not finishing, so a layout
            // pass with identical bounds triggers no resize.
            Rect rc = new Rect(left, top, right, bottom);
            activity.rootWidth = rc.width();
            activity.rootHeight = rc.height();
            activity.skin.resize(activity.rootWidth, activity.rootHeight);
            activity.showPage(activity.skin.currentPage, false);
            activity.relayout();
        }
    }
}
