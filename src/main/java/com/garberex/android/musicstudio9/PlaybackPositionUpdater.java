/*
 * Advances the beat indicator from the playback position. When the computed beat changes, it
 * redraws a skin slot and pushes the skin's buffer bitmap to screenView, or has the activity draw
 * the beat or redraw the whole screen, depending on screen mode.
 */
package com.garberex.android.musicstudio9;

class PlaybackPositionUpdater implements Runnable {

    final MainActivity activity;

    PlaybackPositionUpdater(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void run() {
        // For example, position 2500 with beatRate 4 and beatsPerCycle 8 gives 2500 / 250 = 10,
        // then 10 % 8 = 2.
        activity.beat = activity.music.getPositionSeconds() / (1000 / activity.beatRate) % activity.beatsPerCycle;
        // lastBeat makes the drawing run only once per beat, however often run is called.
        if (activity.lastBeat != activity.beat) {
            activity.lastBeat = activity.beat;
            // Even beats draw slot (1, 6) lit when the skin has a stop node; odd beats, or no stop
            // node, draw slot (1, 7) unlit.
            if (activity.lastBeat % 2 == 0) {
                if (activity.skin.stopNode != null) {
                    SkinRenderer skinrenderer = activity.skin;
                    SkinRenderer skinrenderer1 = activity.skin;
                    skinrenderer.drawSlot(1, 6, true, skinrenderer1.stopNode);
                } else {
                    SkinRenderer skinrenderer2 = activity.skin;
                    SkinRenderer skinrenderer3 = activity.skin;
                    skinrenderer2.drawSlot(1, 7, false, skinrenderer3.stopNode);
                }
            } else {
                SkinRenderer skinrenderer4 = activity.skin;
                SkinRenderer skinrenderer5 = activity.skin;
                skinrenderer4.drawSlot(1, 7, false, skinrenderer5.stopNode);
            }
            // A start node of type 31 in screen mode 5 gets the beat drawn before the bitmap is
            // pushed; moving from mode 5 to mode 0 triggers a full redraw instead of a push.
            if (activity.skin.startNode == null || activity.skin.startNode.type != 31) {
                activity.screenView.setImageBitmap(activity.skin.bufferBitmap);
            } else if (activity.screenMode == 5) {
                activity.drawBeat(activity.beat);
                activity.screenView.setImageBitmap(activity.skin.bufferBitmap);
            } else if (activity.screenMode == 0 && activity.previousScreenMode == 5) {
                activity.redrawScreen(true);
            } else {
                activity.screenView.setImageBitmap(activity.skin.bufferBitmap);
            }
        }
    }
}
