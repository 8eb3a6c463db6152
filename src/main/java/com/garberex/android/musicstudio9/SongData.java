package com.garberex.android.musicstudio9;

import garberex.music.SongEntry;

/**
 * The song on screen as UpdateTimerTask watches it: its header entry, its fade marks and the
 * engine's sample buffer that the status and the meter draw from.
 */
class SongData {
    SongEntry header = new SongEntry();
    int fadeStart, fadeEnd;
    Object sampleBuffer;
}
