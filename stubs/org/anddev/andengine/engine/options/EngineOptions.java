/*
 * Stand-in for AndEngine GLES1's EngineOptions, which no registry serves. Only the camera is kept:
 * the screen settings matter to a renderer, and none is rebuilt.
 */
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

public class EngineOptions {
    private final Camera mCamera;

    public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation,
                         final FillResolutionPolicy pResolutionPolicy, final Camera pCamera) {
        this.mCamera = pCamera;
    }

    public Camera getCamera() {
        return this.mCamera;
    }

    public enum ScreenOrientation {
        /**
         * AndEngine's ScreenOrientation also offers LANDSCAPE; this stub has PORTRAIT only.
         */
        PORTRAIT
    }
}
