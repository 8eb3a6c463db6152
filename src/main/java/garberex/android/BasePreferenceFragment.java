package garberex.android;

import android.preference.PreferenceFragment;

/**
 * Base of the settings pages (SettingFragment0..6). Each page adds its preferences from its own
 * resource; the values go to the app's default shared preferences.
 */
public class BasePreferenceFragment extends PreferenceFragment {
}
