package com.garberex.android.musicstudio9;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does: SplashActivity, its second, then the MainActivity it asks
 * for, with the startup done (StartupThread has loaded the set and the screen shows it). The
 * licence server's refusal arrives LicenseChecker.RESPONSE_MILLIS after that on the main looper's
 * clock, so a test acts before it.
 */
final class MainScreen {

    /** Starts with the storage permission granted. */
    static MainActivity start() {
        return start(true);
    }

    static MainActivity start(boolean storage) {
        if (storage)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        long end = System.currentTimeMillis() + 20000;
        while (!main.uiReady && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Ends the timer and the engine that a test leaves running (the exit and the refusal end them). */
    static void stop(MainActivity main) {
        if (main.running) {
            main.running = false;
            main.timer.cancel();
            main.music.shutdown();
        }
    }
}
