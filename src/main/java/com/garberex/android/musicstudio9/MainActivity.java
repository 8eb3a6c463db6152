package com.garberex.android.musicstudio9;

import android.app.Activity;
import android.os.Bundle;

/**
 * The main screen: the arranger keyboard, its panels and dialogs.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
