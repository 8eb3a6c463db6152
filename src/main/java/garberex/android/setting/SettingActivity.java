/*
 * A preference screen that always shows its header list beside the chosen pane and forces a
 * full-screen theme without an action bar. It applies the stored locale before loading its headers
 * and opens only the seven setting fragment classes.
 */
package garberex.android.setting;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import java.util.List;

import garberex.android.AndroidUtils;

public class SettingActivity extends PreferenceActivity {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public Resources.Theme getTheme() {
        Resources.Theme theme = super.getTheme();
        // Material is used from Lollipop on and Holo before it. The true flag forces the style's
        // values over the base theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            theme.applyStyle(android.R.style.Theme_Material_NoActionBar_Fullscreen,true);
        else
            theme.applyStyle(android.R.style.Theme_Holo_NoActionBar_Fullscreen,true);
        return theme;
    }

    @Override
    public boolean isValidFragment(String fragment) {
        // The fragment arrives as a class name string, so it is compared with each allowed class's
        // full name. Any other name is refused.
        Class<?>[] fragments = {
                SettingFragment0.class, SettingFragment1.class, SettingFragment2.class,
                SettingFragment3.class, SettingFragment4.class, SettingFragment5.class,
                SettingFragment6.class
        };
        for (Class<?> c : fragments) {
            if (c.getName().equals(fragment))
                return true;
        }
        return false;
    }

    @Override
    public boolean onIsHidingHeaders() {
        return false;
    }

    @Override
    public boolean onIsMultiPane() {
        return true;
    }

    @Override
    public void onBuildHeaders(List<Header> target) {
        super.onBuildHeaders(target);
        // The stored "locale" preference is applied before the headers are loaded from resources.
        // If no value is stored, "en" is used.
        AndroidUtils.setLanguage(this, PreferenceManager.getDefaultSharedPreferences(this).getString("locale", "en"));
        loadHeadersFromResource(R.xml.preference_headers, target);
    }
}
