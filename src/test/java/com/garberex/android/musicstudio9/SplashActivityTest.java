/*
 * Runs SplashActivity under Robolectric. It shows the version, starts MainActivity and finishes
 * one second after creation, and when opened on a viewed file it stores that file's path in
 * MainApplication.baseText.
 */
package com.garberex.android.musicstudio9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void showsVersionThenStartsMainActivityAfterOneSecond() {
        long beforeCreate = SystemClock.uptimeMillis();
        try (ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup()) {
            SplashActivity splash = controller.get();
            assertEquals("9.0.1", ((TextView) splash.findViewById(R.id.Version)).getText().toString());

            ShadowActivity shadow = shadowOf(splash);
            // setup() moves the clock; the second counts from onCreate
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999 - (SystemClock.uptimeMillis() - beforeCreate)));
            assertNull(shadow.peekNextStartedActivity());

            // The last millisecond reaches 1000 ms after creation, so the delayed start runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            Intent next = shadow.getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void keepsThePathOfAViewedFile() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/Songs/Demo.Music"));
        Robolectric.buildActivity(SplashActivity.class, view).setup();
        // The file URI's scheme is dropped and only its path is kept.
        assertEquals("/sdcard/Songs/Demo.Music", ((MainApplication) RuntimeEnvironment.getApplication()).baseText);
    }
}
