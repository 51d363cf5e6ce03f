/*
 * Shows the R.xml.settings preferences, kept in the file named by Planet.SHARED_PREFS_NAME.
 */
package com.prisanex.rogueplanet;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The wallpaper's settings screen. It writes to the preferences file that Planet listens to, so
 * each choice rebuilds the scene.
 */
public class PlanetSettings extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Named before inflating, because the inflated preferences read their saved values as they
        // are added.
        getPreferenceManager().setSharedPreferencesName(Planet.SHARED_PREFS_NAME);
        addPreferencesFromResource(R.xml.settings);
    }
}
