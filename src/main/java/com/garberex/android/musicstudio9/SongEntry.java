package com.garberex.android.musicstudio9;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.util.io.SystemUtils;

/**
 * An entry of the online catalog, from the lines an entry has in the catalog list. A title that
 * starts with a space is a heading.
 */
class SongEntry {
    final MainActivity activity;
    /**
     * The title and description; the pack's file (or the page of a full version, "-" for none);
     * the second file: a page, an .mp3 preview, a .zip demo, "-" for none.
     */
    final String title, author, primaryUrl, secondaryUrl;
    /** The type that the file's name starts with: set, ins, sty, pad, sys, skn or mix. */
    final String link;
    /** The entry's date (ms), the first word of the price field ("yyyy-MM-dd"). */
    final long size;
    /** The price field's second word: the number of the pack to buy (skuPrefix + n); 0, free. */
    final int trackNumber;

    SongEntry(MainActivity activity, String title, String author, String primaryUrl, String secondaryUrl, String price) {
        this.activity = activity;
        this.title = title;
        this.author = author;
        this.primaryUrl = primaryUrl;
        this.secondaryUrl = secondaryUrl;
        link = primaryUrl.matches("(set|ins|sty|pad|sys|skn|mix).*") ? primaryUrl : secondaryUrl;
        String[] words = price.split(" ");
        long date = 0;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(words[0]).getTime();
        } catch (Exception e) {
        }
        size = date;
        trackNumber = words.length > 1 ? SystemUtils.parseIntOr(words[1], 0) : 0;
    }
}
