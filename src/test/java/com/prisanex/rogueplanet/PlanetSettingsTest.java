/*
 * Checks that the settings screen and Planet use the same preferences file. The listed defaults
 * must be among each list's allowed values, and a changed choice must rebuild the scene on the
 * next frame rather than at once. The service is created and its engine shown before the activity
 * starts, so frames run whenever the looper is idled.
 */
package com.prisanex.rogueplanet;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.ListPreference;

import java.time.Duration;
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
        planet.onCreateEngine().onVisibilityChanged(true);
        PlanetSettings settings = Robolectric.buildActivity(PlanetSettings.class).setup().get();
        // One frame interval, so the engine has run a frame before the baseline scene is taken.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        Scene before = planet.getEngine().getScene();
        String[][] defaults = {{"themeList", "Cosmic Birth"}, {"atmosphereList", "Cyan"},
                {"cloudList", "White"}, {"landList", "Blue"}, {"nc1List", "Cyan"}, {"nc2List", "Yellow"},
                {"ni1List", "Low"}, {"ni2List", "Very Low"}, {"sunList", "Orange"},
                {"sunSizeList", "Medium"}, {"ringList", "White"}};
        for (String[] setting : defaults) {
            ListPreference list = (ListPreference) settings.findPreference(setting[0]);
            // Fails with the key as message when a listed default is not an allowed value, so the
            // defaults the other tests rely on stay selectable.
            assertTrue(setting[0], Arrays.asList(list.getEntryValues()).contains(setting[1]));
        }

        ((ListPreference) settings.findPreference("themeList")).setValue("Gas Nebula");
        // The scene is rebuilt on the engine's next update, not on the settings screen's thread.
        assertSame(before, planet.getEngine().getScene());
        assertEquals(18, before.getChildCount());
        // Before this idle the old scene still has its 18 children; during the frame it is emptied
        // and the engine holds a new scene with 21, the Gas Nebula count.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        assertEquals(0, before.getChildCount());
        assertEquals(21, planet.getEngine().getScene().getChildCount());
        ((ListPreference) settings.findPreference("atmosphereList")).setValue("Red");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        assertEquals(0.5019608f, planet.atmosphere.getGreen(), 1e-6f);
    }
}
