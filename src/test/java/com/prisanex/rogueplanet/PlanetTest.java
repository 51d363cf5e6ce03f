/*
 * Drives Planet under Robolectric. start writes chosen preference strings and then creates the
 * service and its wallpaper engine, so each test begins with a scene built from those settings.
 * Frames run only after the engine is shown and the main looper is idled, with one frame per 16
 * ms. The tests read Planet's sprite fields directly and compare colours, scales and rotations
 * within tolerances.
 */
package com.prisanex.rogueplanet;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Configuration;
import android.service.wallpaper.WallpaperService;

import java.time.Duration;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlanetTest {
    private Planet planet;
    private WallpaperService.Engine engine;

    /**
     * Takes key and value pairs, so an odd count throws on the last key; commit writes
     * synchronously, which puts the values in place before the service is created.
     */
    private void start(String... settings) {
        android.content.SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences(Planet.SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit();
        for (int i = 0; i < settings.length; i += 2)
            editor.putString(settings[i], settings[i + 1]);
        editor.commit();
        planet = Robolectric.buildService(Planet.class).create().get();
        engine = planet.onCreateEngine();
    }

    private void frames(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Checks red, green and blue only; alpha is asserted separately where it matters.
     */
    private static void assertColor(float r, float g, float b, Entity sprite) {
        assertEquals(r, sprite.getRed(), 1e-6f);
        assertEquals(g, sprite.getGreen(), 1e-6f);
        assertEquals(b, sprite.getBlue(), 1e-6f);
    }

    /**
     * Only the orientation field is set; the rest of the new Configuration keeps its defaults.
     */
    private void rotate(int orientation) {
        Configuration config = new Configuration();
        config.orientation = orientation;
        planet.onConfigurationChanged(config);
    }

    @Test
    public void startBuildsCosmicBirthWithDefaults() {
        start();
        assertSame(planet.scene, planet.getEngine().getScene());
        assertEquals(18, planet.scene.getChildCount());
        assertColor(0.5019608f, 0.9607843f, 1f, planet.atmosphere);
        assertColor(0.5019608f, 0.9607843f, 1f, planet.nebulaGlow1);
        assertEquals(0.3f, planet.nebulaGlow1.getAlpha(), 1e-6f);
        assertEquals(0.15f, planet.nebulaGlow2.getAlpha(), 1e-6f);
        assertColor(1f, 0.7254902f, 0.5019608f, planet.sunRay);
        assertColor(1f, 0.7254902f, 0.5019608f, planet.Ray2);
        assertEquals(0.90000004f, planet.Ray1.getScaleX(), 1e-6f);
        assertEquals(1.5f, planet.sunBack.getScaleY(), 1e-6f);
        assertColor(0.67058825f, 0.7411765f, 1f, planet.land);
    }

    @Test
    public void storedGasNebulaThemeBuildsGasNebula() {
        start("themeList", "Gas Nebula");
        assertSame(planet.scene, planet.getEngine().getScene());
        assertEquals(21, planet.scene.getChildCount());
        assertSame(planet.nebulaGlow2, planet.scene.getChild(planet.nebRender2));
        assertEquals(1.3f, planet.atmosphere.getScaleX(), 1e-6f);
    }

    @Test
    public void framesAnimateTheVisibleWallpaper() {
        start();
        planet.asteriod3.setPosition(-383f, 100f);
        engine.onVisibilityChanged(true);
        frames(1600);
        // Past x -384 it reappears right of the 320 px screen, half a 256 px texture further on.
        assertTrue(planet.asteriod3.getX() > 320);
        assertTrue(planet.asteriod3.getY() >= planet.asteriod3.range - 19);
        assertTrue(planet.asteriod3.speed >= 0.11f - 1e-6f && planet.asteriod3.speed <= 0.39f + 1e-6f);
        // 1600 ms of idling runs 100 frames totalling 1.6 s, so a turn of 2.5 degrees a second
        // gives 4.0 degrees.
        assertEquals(2.5f * 1.6f, planet.nebulaGlow1.getRotation(), 1e-3f);
        float low = 1f;
        float high = 0f;
        // 200 frames cover 3.2 s, long enough for the alpha to reach both ends of its 0.6 to 1.0
        // swing; the 0.0051 tolerance allows for frames that miss the exact extremes.
        for (int i = 0; i < 200; i++) {
            frames(16);
            low = Math.min(low, planet.sunRay.getAlpha());
            high = Math.max(high, planet.sunRay.getAlpha());
        }
        assertEquals(0.6f, low, 0.0051f);
        assertEquals(1.0f, high, 0.0051f);
        // The scale comes from the rotation before this frame's turn of 3 degrees a second.
        double before = planet.Ray1.getRotation() - 3 * 0.016;
        assertEquals(0.9 * Math.cos(before), planet.Ray1.getScaleX(), 1e-4);
        assertEquals(0.9 * Math.sin(before), planet.Ray1.getScaleY(), 1e-4);
    }

    @Test
    public void scrollingMovesTheSceneInPortraitOnly() {
        start();
        engine.onOffsetsChanged(0.5f, 0f, 0.25f, 0f, 0, 0);
        // With these offsets the scene sits at 140 * (0.25 - 0.5) = -35.
        assertEquals(140 * (0.25f - 0.5f), planet.scene.getX(), 1e-4f);
        rotate(Configuration.ORIENTATION_LANDSCAPE);
        engine.onOffsetsChanged(1f, 0f, 0.25f, 0f, 0, 0);
        // In landscape the new offset of 1 is ignored, so x stays at -35.
        assertEquals(140 * (0.25f - 0.5f), planet.scene.getX(), 1e-4f);
    }

    @Test
    public void turningToLandscapeScalesTheSceneAndBackResetsIt() {
        start();
        // ratio = 470 / 320 = 1.46875; landscape scales x by about 0.681 and y by 1.46875, and
        // moves the camera centre from (160, 235) to about (108.94, 345.16).
        float ratio = 470f / 320f;
        Camera camera = planet.getEngine().getCamera();
        rotate(Configuration.ORIENTATION_LANDSCAPE);
        // A second landscape change must not compound the scale.
        rotate(Configuration.ORIENTATION_LANDSCAPE);
        assertEquals(1 / ratio, planet.scene.getScaleX(), 1e-5f);
        assertEquals(ratio, planet.scene.getScaleY(), 1e-5f);
        assertEquals(160 / ratio, camera.getCenterX(), 1e-3f);
        assertEquals(235 * ratio, camera.getCenterY(), 1e-3f);
        // A scene rebuilt for a new setting in landscape keeps the landscape scale.
        engine.onVisibilityChanged(true);
        // Written after the engine is shown, so the rebuild runs on the frame that follows.
        RuntimeEnvironment.getApplication().getSharedPreferences(Planet.SHARED_PREFS_NAME,
                Context.MODE_PRIVATE).edit().putString("themeList", "Gas Nebula").commit();
        frames(16);
        assertEquals(21, planet.scene.getChildCount());
        assertEquals(1 / ratio, planet.scene.getScaleX(), 1e-5f);
        assertEquals(ratio, planet.scene.getScaleY(), 1e-5f);
        rotate(Configuration.ORIENTATION_PORTRAIT);
        assertEquals(1f, planet.scene.getScaleX(), 0f);
        assertEquals(1f, planet.scene.getScaleY(), 0f);
        assertEquals(160f, camera.getCenterX(), 0f);
        assertEquals(235f, camera.getCenterY(), 0f);
    }

    @Test
    public void hidingStopsTheAnimationAndShowingResumesIt() {
        start();
        engine.onVisibilityChanged(true);
        frames(1600);
        engine.onVisibilityChanged(false);
        float turned = planet.nebulaGlow1.getRotation();
        // While hidden, no frames run for these 1.6 s, so the rotation must stay exactly the same.
        frames(1600);
        assertEquals(turned, planet.nebulaGlow1.getRotation(), 0f);
        engine.onVisibilityChanged(true);
        frames(1600);
        // Only the shown time counts: the hidden 1.6 s add nothing to the 4-degree turn.
        assertEquals(turned + 2.5f * 1.6f, planet.nebulaGlow1.getRotation(), 1e-3f);
    }

    // The rules that the jobs rest on.

    @Test
    public void unknownSettingNamesKeepWhatTheSceneBuilderSet() {
        // Magenta, Max and Huge are unknown names, so the Gas Nebula values set by the scene
        // builder are expected to remain: colour (0, 0.5, 0.5), alpha 0.4 and a Ray1 scale of
        // 0.65.
        start("themeList", "Gas Nebula", "nc1List", "Magenta", "ni1List", "Max", "sunSizeList", "Huge");
        assertColor(0f, 0.5f, 0.5f, planet.nebulaGlow1);
        assertEquals(0.4f, planet.nebulaGlow1.getAlpha(), 1e-6f);
        assertEquals(0.65f, planet.Ray1.getScaleX(), 1e-6f);
    }

    @Test
    public void gasNebulaAsteroidsWrapToTheLeftAndSunsSpinByTheFrame() {
        start("themeList", "Gas Nebula");
        // Placed 0.1 px short of 320 + 384, so it is expected to wrap to x below -200 and y below
        // 470 - 256 = 214 within the first frames.
        planet.asteriod4.setPosition(320 + 383.9f, 50f);
        engine.onVisibilityChanged(true);
        frames(1600);
        assertTrue(planet.asteriod4.getX() < -200);
        assertTrue(planet.asteriod4.getY() < 470 - 256);
        // In Gas Nebula the suns turn by the frame, not by the second: 100 frames at 0.15 and 0.2
        // degrees give 15 and 20.
        assertEquals(100 * 0.15f, planet.sunRay.getRotation(), 1e-3f);
        assertEquals(100 * 0.2f, planet.sunBack.getRotation(), 1e-3f);
    }
}
