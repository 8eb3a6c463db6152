/*
 * After the speech engine starts, it sets US English. If init fails, the language data is missing
 * or the language is unsupported, it sets the activity's textToSpeech to null, so later code must
 * check for null before speaking.
 */
package com.garberex.android.musicstudio9;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

class TextToSpeechInitListener implements TextToSpeech.OnInitListener {

    final MainActivity activity;

    TextToSpeechInitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = activity.textToSpeech.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                activity.textToSpeech = null;
            }
        } else {
            activity.textToSpeech = null;
        }
    }
}
