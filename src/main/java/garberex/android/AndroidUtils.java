package garberex.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

/**
 * Android helpers shared by the app, the engine bridge and the settings screens.
 */
public class AndroidUtils {

    public static void showToast(Activity activity, String message) {
        activity.runOnUiThread(new ToastTask(activity, message, Toast.LENGTH_SHORT));
    }

    public static void showMessage(Activity activity, String message) {
        activity.runOnUiThread(new ToastTask(activity, message, Toast.LENGTH_LONG));
    }

    /**
     * A one-button dialog with a title and an icon (0 for none).
     */
    public static void showTitledToast(Activity activity, String title, String message, int iconRes) {
        activity.runOnUiThread(new MessageDialogTask(activity, title, message, iconRes));
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void openUrl(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
        }
    }

    /**
     * True when the permission is held. Otherwise, with ask set, a dialog shows the message and
     * then requests the permission (the answer arrives in onRequestPermissionsResult).
     */
    public static boolean checkPermission(Activity activity, String permission, boolean ask, String message) {
        if (Build.VERSION.SDK_INT < 23 || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
            return true;
        if (ask)
            activity.runOnUiThread(new PermissionDialogTask(activity, message, permission));
        return false;
    }

    /**
     * The phone's device id (READ_PHONE_STATE), or the Android id where the phone gives none.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId2(Context context) {
        String id = null;
        try {
            id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
        }
        if (id == null || id.isEmpty())
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Offers the file to other apps through the file provider of the given authority.
     */
    public static void shareFile(Activity activity, String title, String path, String authority, String mimeType) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(mimeType);
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, authority, new File(path)));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, title));
        } catch (Exception e) {
        }
    }

    public static SoundPool createSoundPool(int maxStreams) {
        if (Build.VERSION.SDK_INT >= 21)
            return new SoundPool.Builder().setMaxStreams(maxStreams).setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()).build();
        return new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
    }

    /**
     * Switches the context's resources (and the default locale) to the language code, e.g. "fr".
     */
    public static void setLanguage(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
