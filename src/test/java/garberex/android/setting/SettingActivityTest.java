/*
 * Opens the settings screen under Robolectric and visits every header's page. It checks that a
 * changed preference reaches the default shared preferences and that the chosen language is
 * applied the next time the screen is built.
 */
package garberex.android.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * switchToHeader only queues a fragment transaction; executing pending transactions attaches
     * the page so it can be found by class name, and a page that never appears fails with
     * AssertionError.
     */
    private static PreferenceFragment open(SettingActivity activity, PreferenceActivity.Header header) {
        activity.switchToHeader(header);
        activity.getFragmentManager().executePendingTransactions();
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment.getClass().getName().equals(header.fragment))
                return (PreferenceFragment) fragment;
        }
        throw new AssertionError(header.fragment + " not shown");
    }

    @Test
    public void showsHeadersAndPagesAndStoresAChange() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListAdapter headers = activity.getListAdapter();
        assertEquals(7, headers.getCount());
        for (int i = 0; i < headers.getCount(); i++) {
            PreferenceActivity.Header header = (PreferenceActivity.Header) headers.getItem(i);
            // Header i must name SettingFragment followed by the digit i, e.g. i = 3 gives
            // SettingFragment3; the package name holds no 0, so only the final digit is replaced.
            assertEquals(SettingFragment0.class.getName().replace('0', (char) ('0' + i)), header.fragment);
            assertTrue(open(activity, header).getPreferenceScreen().getPreferenceCount() > 0);
        }
        // A class other than the setting pages is refused as a fragment.
        assertFalse(activity.isValidFragment(Fragment.class.getName()));

        PreferenceFragment menu = open(activity, (PreferenceActivity.Header) headers.getItem(3));
        ((CheckBoxPreference) menu.findPreference("show_menu")).setChecked(false);
        // Unchecking writes false at once, so the default of true passed to getBoolean is not what
        // comes back.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("show_menu", true));

        // the language page's choice is what the screen applies when it builds its headers
        PreferenceFragment language = open(activity, (PreferenceActivity.Header) headers.getItem(0));
        ((ListPreference) language.findPreference("locale")).setValue("fr");
        // The language is checked on a new activity, where both the JVM default locale and that
        // activity's resource configuration must be French.
        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("fr", Locale.getDefault().getLanguage());
        assertEquals("fr", reopened.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
