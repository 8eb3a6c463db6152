package com.garberex.android.musicstudio9;

import garberex.android.ResourceUtils;
import garberex.music.Music;

/**
 * Writes an export off the UI thread, then offers what to do with its file (FileOptionsRunnable).
 * Type is KeywordTable's index of the file: 2 the song rendered to MP3, tagged with the song's
 * information, 3 to WAV; any other file is written already.
 */
class ExportTaskThread extends Thread {
    final MainActivity activity;
    final String path;
    final int type;

    ExportTaskThread(MainActivity activity, String path, int type) {
        this.activity = activity;
        this.path = path;
        this.type = type;
    }

    @Override
    public void run() {
        Music music = activity.music;
        if (type == 2) {
            music.exportDefault(path, 2);
            ResourceUtils.writeMp3Tags(path, music.title, music.author, music.notes, music.copyright);
        } else if (type == 3)
            music.exportDefault(path, 1);
        activity.runOnUiThread(new FileOptionsRunnable(this));
    }
}
