/*
 * Builds a crash report event from an uncaught throwable. It fills a random event id, a UTC
 * timestamp, a fixed level and platform, the app's package name as release, and the throwable's
 * text. It adds the stack frames and the user id from DataProvider. Nothing is sent here: the
 * caller serializes and delivers the returned model.
 */
package ee.galdetra.plus;

import android.app.Application;

import ee.galdetra.plus.model.sentry.FrameModel;
import ee.galdetra.plus.model.sentry.SentryCrashModel;
import ee.galdetra.plus.model.sentry.StackTraceModel;
import ee.galdetra.plus.model.sentry.UserModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Turns an uncaught throwable into a crash report event.
 */
public class SentryReportBuilder {
    public static SentryCrashModel createCrashModel(Application application, Throwable throwable) {
        SentryCrashModel model = new SentryCrashModel();
        // A UUID string has 36 characters with four dashes, so removing the dashes leaves 32 hex
        // characters.
        model.eventId = UUID.randomUUID().toString().replace("-", "");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        // Without this line the text would be in the device's local time, because the pattern has
        // no zone suffix.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        model.timestamp = format.format(new Date());
        model.level = "fatal";
        model.platform = "java";
        model.release = application.getPackageName();
        // toString gives the throwable's class name and message; causes are not included.
        model.message = throwable.toString();
        model.stacktrace = new StackTraceModel();
        model.stacktrace.frames = new ArrayList<>();
        // The server lists frames oldest first, the reverse of Java's order.
        StackTraceElement[] elements = throwable.getStackTrace();
        for (int i = elements.length - 1; i >= 0; i--) {
            FrameModel frame = new FrameModel();
            frame.module = elements[i].getClassName();
            frame.function = elements[i].getMethodName();
            frame.filename = elements[i].getFileName();
            frame.lineno = elements[i].getLineNumber();
            // This is a prefix match, so every class in this package or its subpackages is marked
            // in-app.
            frame.inApp = frame.module.startsWith("ee.galdetra.plus");
            model.stacktrace.frames.add(frame);
        }
        model.user = new UserModel();
        model.user.id = DataProvider.getInstance().getUserId();
        return model;
    }
}
