/*
 * Draws a stereo level meter across the top of the skin canvas. Each run decays the left and right
 * levels, then raises them from the first two samples of music.outBuffer under the shared lock. It
 * then paints bars outward from the centre and pushes the buffer bitmap to screenView.
 */
package com.garberex.android.musicstudio9;

import android.graphics.Color;
import android.graphics.Paint;

class SpectrumDrawRunnable implements Runnable {

    final MainActivity activity;

    final Object lock;

    final Paint paint;

    SpectrumDrawRunnable(MainActivity activity, Object lock, Paint paint) {
        this.activity = activity;
        this.lock = lock;
        this.paint = paint;
    }

    @Override
    public void run() {
        // Each run lowers a positive level by 500, so a level of 600 drops to 100 and then to -400
        // over two runs.
        if (activity.leftLevel > 0) {
            activity.leftLevel -= 500;
        }
        if (activity.rightLevel > 0) {
            activity.rightLevel -= 500;
        }
        synchronized (lock) {
            if (activity.music != null && activity.music.outBuffer != null) {
                // A sample louder than the level sets it to twice the sample. A sample of -300
                // makes the level 600, which lights bars 1 to 3, since bar j lights while the
                // level is at least j * 200.
                if (activity.leftLevel < Math.abs(activity.music.outBuffer[0])) {
                    activity.leftLevel = 2 * Math.abs(activity.music.outBuffer[0]);
                }
                if (activity.rightLevel < Math.abs(activity.music.outBuffer[1])) {
                    activity.rightLevel = 2 * Math.abs(activity.music.outBuffer[1]);
                }
            }
        }
        // integer division by 200 gives the bar size, at least one pixel
        float f = Math.max(1.0F, activity.skin.height / 200);
        // Bars per side: a skin 400 wide with bar size 2 gives 100, drawn for j from 1 to 99.
        int k = (int) ((float) activity.skin.width / (2F * f));
        for (int j = 1; j < k; j++) {
            float f1 = activity.skin.width / 2 - (float) j * f;
            setBarColor(activity.leftLevel, j, f1);
            activity.skin.canvas.drawRect(f1, 0.0F, f1 + 2.0F * f, f, paint);
            float f2 = (float) (activity.skin.width / 2) + (float) j * f;
            // The right bar is coloured using the left position f1, so bar j has the same colour
            // on both sides.
            setBarColor(activity.rightLevel, j, f1);
            activity.skin.canvas.drawRect(f2, 0.0F, f2 - 2.0F * f, f, paint);
        }

        activity.screenView.setImageBitmap(activity.skin.bufferBitmap);
    }

    /** Bar j of a side lights up to the side's level, coloured by its distance f1 from the edge. */
    private void setBarColor(int level, int j, float f1) {
        if (level < j * 200) {
            paint.setColor(Color.argb(activity.meterAlpha / 2, 0, 0, 0));
        } else {
            // Starting j at 1 keeps f1 below half the width, so green stays under 256 and blue
            // under 128, and the colour shifts toward pure red near the edges.
            paint.setColor(Color.argb(activity.meterAlpha, 255, (int) (256F * f1 / (activity.skin.width / 2)), (int) (128F * f1 / (activity.skin.width / 2))));
        }
    }
}
