/*
 * One of the seven pages that SettingActivity accepts. It adds the items of preferences2 after the
 * base fragment's setup.
 */
package garberex.android.setting;

import android.os.Bundle;

import garberex.android.BasePreferenceFragment;

public class SettingFragment2 extends BasePreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences2);
    }
}
