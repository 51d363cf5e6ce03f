package com.prisanex.rogueplanet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.ListPreference;

import java.util.Arrays;

import org.anddev.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlanetSettingsTest {

    @Test
    public void choicesOnTheSettingsScreenRebuildTheWallpaper() {
        Planet planet = Robolectric.buildService(Planet.class).create().get();
        Scene before = planet.getEngine().getScene();
        PlanetSettings settings = Robolectric.buildActivity(PlanetSettings.class).setup().get();
        String[][] defaults = {{"themeList", "Cosmic Birth"}, {"atmosphereList", "Cyan"},
                {"cloudList", "White"}, {"landList", "Blue"}, {"nc1List", "Cyan"}, {"nc2List", "Yellow"},
                {"ni1List", "Low"}, {"ni2List", "Very Low"}, {"sunList", "Orange"},
                {"sunSizeList", "Medium"}, {"ringList", "White"}};
        for (String[] setting : defaults) {
            ListPreference list = (ListPreference) settings.findPreference(setting[0]);
            assertTrue(setting[0], Arrays.asList(list.getEntryValues()).contains(setting[1]));
        }

        ((ListPreference) settings.findPreference("themeList")).setValue("Gas Nebula");
        assertEquals(0, before.getChildCount());
        assertEquals(21, planet.getEngine().getScene().getChildCount());
        ((ListPreference) settings.findPreference("atmosphereList")).setValue("Red");
        assertEquals(0.5019608f, planet.atmosphere.getGreen(), 1e-6f);
    }
}
