package com.garberex.android.musicstudio9;

import android.graphics.Color;
import android.graphics.Paint;

class SpectrumDrawRunnable implements Runnable {

    final MainActivity activity;

    final Object song;

    final Paint paint;

    SpectrumDrawRunnable(MainActivity mainactivity, Object obj, Paint paint1) {
        activity = mainactivity;
        song = obj;
        paint = paint1;
    }

    @Override
    public void run() {
        if (activity.leftLevel > 0) {
            activity.leftLevel -= 500;
        }
        if (activity.rightLevel > 0) {
            activity.rightLevel -= 500;
        }
        synchronized (song) {
            if (activity.music != null && activity.music.outBuffer != null) {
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
        int k = (int) ((float) activity.skin.width / (2F * f));
        for (int j = 1; j < k; j++) {
            float f1 = activity.skin.width / 2 - (float) j * f;
            if (activity.leftLevel < j * 200) {
                paint.setColor(Color.argb(activity.meterAlpha / 2, 0, 0, 0));
            } else {
                paint.setColor(Color.argb(activity.meterAlpha, 255, (int) (256F * f1 / (activity.skin.width / 2)), (int) (128F * f1 / (activity.skin.width / 2))));
            }
            activity.skin.canvas.drawRect(f1, 0.0F, f1 + 2.0F * f, f, paint);
            SkinRenderer skinrenderer = activity.skin;
            float f2 = (float) (skinrenderer.width / 2) + (float) j * f;
            if (activity.rightLevel < j * 200) {
                paint.setColor(Color.argb(activity.meterAlpha / 2, 0, 0, 0));
            } else {
                paint.setColor(Color.argb(activity.meterAlpha, 255, (int) (256F * f1 / (activity.skin.width / 2)), (int) (128F * f1 / (activity.skin.width / 2))));
            }
            activity.skin.canvas.drawRect(f2, 0.0F, f2 - 2.0F * f, f, paint);
        }

        activity.screenView.setImageBitmap(activity.skin.bufferBitmap);
    }
}
