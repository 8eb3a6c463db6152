/*
 * One of the seven pages that SettingActivity accepts. It adds the items of preferences1 after the
 * base fragment's setup.
 */
package garberex.android.setting;

import android.os.Bundle;

import garberex.android.BasePreferenceFragment;

public class SettingFragment1 extends BasePreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences1);
    }
}
