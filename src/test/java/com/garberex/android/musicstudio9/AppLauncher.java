package com.garberex.android.musicstudio9;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.google.android.vending.licensing.LicenseChecker;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not a test): Robolectric stands in for the Android host. It does the host's part only:
 * launches SplashActivity from the launcher intent, lets its second pass, starts the activity that
 * the splash asks for, prints what each screen shows and writes a PNG of each under target/. The
 * licence server's stand-in refuses, as every start shows at its end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(AppLauncher.class, "start"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Robolectric's main thread is not a daemon: end the JVM here
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static void screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[app] screenshot " + root.getWidth() + "x" + root.getHeight() + " -> " + file);
    }

    @Test
    public void start() throws IOException {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.garberex.android.musicstudio9", SplashActivity.class.getName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        System.out.println("[app] " + splash.getClass().getSimpleName() + " shows version "
                + ((TextView) splash.findViewById(R.id.Version)).getText());
        screenshot(splash, "app-splash.png");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("[app] after 1 s the splash is finishing: " + splash.isFinishing()
                + "; it started " + next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // the set loads on StartupThread, which the timer starts; the screen shows it when it is done
        for (int i = 0; i < 2000 && !main.uiReady; i++) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("[app] now showing " + main.getClass().getSimpleName() + ": the skin " + main.skin.skinPath
                + ", the set \"" + main.music.title + "\", the status \"" + main.statusView.getText() + "\"");
        screenshot(main, "app-main.png");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LicenseChecker.RESPONSE_MILLIS));
        System.out.println("[app] the licence server's answer came: the app is finishing: " + main.isFinishing());
    }
}
