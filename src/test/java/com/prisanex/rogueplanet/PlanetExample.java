/*
 * A demonstration rather than a check: it asserts nothing and only prints every child of the scene
 * that Planet's engine holds after three simulated seconds. Frames are posted to the main looper,
 * so the printed values depend on how many frames the idle runs.
 */
package com.prisanex.rogueplanet;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.service.wallpaper.WallpaperService;

import java.time.Duration;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start: Robolectric plays Android. It creates the wallpaper service, shows its engine for a
 * few seconds of frames, then prints the scene, since the stand-in renderer draws nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class PlanetExample {
    @Test
    public void run() {
        Planet planet = Robolectric.buildService(Planet.class).create().get();
        WallpaperService.Engine engine = planet.onCreateEngine();
        // Showing the engine resumes it; without this call no frame is ever posted, and the
        // printout would show the scene as built.
        engine.onVisibilityChanged(true);
        // Advances the paused main looper's clock by three seconds and runs every frame posted in
        // that span, one each 16 ms, so about 187 frames.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Scene scene = planet.getEngine().getScene();
        System.out.println("Planet after 3 s on a 480x800 screen, " + scene.getChildCount() + " sprites:");
        for (int i = 0; i < scene.getChildCount(); i++) {
            Entity sprite = scene.getChild(i);
            System.out.printf("%-14s x=%7.1f y=%7.1f scale=%6.2f,%6.2f rotation=%7.2f rgb=%.2f,%.2f,%.2f alpha=%.2f%n",
                    sprite.getClass().getSimpleName(), sprite.getX(), sprite.getY(), sprite.getScaleX(),
                    sprite.getScaleY(), sprite.getRotation(), sprite.getRed(), sprite.getGreen(),
                    sprite.getBlue(), sprite.getAlpha());
        }
    }
}
