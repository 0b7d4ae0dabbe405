/*
 * Displays the app's preference screen and listens to its shared preferences only while the
 * fragment is resumed. onResume registers the fragment as a change listener and onPause removes it
 * again. A change to color_scheme_key posts a RestartEvent on the default EventBus.
 */
package app.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import org.greenrobot.eventbus.EventBus;

import app.events.RestartEvent;
import de.telsarel.unitconverter_pro.R;

/**
 * Shows the preferences and posts a RestartEvent when the colour scheme changes.
 */
public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        // Unregistering before super.onPause mirrors registering after super.onResume, so no
        // change is heard once the fragment leaves the screen.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any other key posts nothing.
        if ("color_scheme_key".equals(key)) {
            EventBus.getDefault().post(new RestartEvent());
        }
    }
}
