/*
 * Stand-in for AndEngine GLES1's RenderSurfaceView, which no registry serves. Only its Renderer is
 * used: it hands each frame to the engine. There is no surface, so the surface calls do nothing.
 */
package org.anddev.andengine.opengl.view;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;

public class RenderSurfaceView {

    public static class Renderer implements GLSurfaceView.Renderer {
        private final Engine mEngine;

        public Renderer(final Engine pEngine) {
            this.mEngine = pEngine;
        }

        @Override
        public void onSurfaceCreated(final GL10 pGL, final EGLConfig pEGLConfig) {
        }

        /**
         * AndEngine's renderer passes the surface size to the engine here; this stub drops it.
         */
        @Override
        public void onSurfaceChanged(final GL10 pGL, final int pWidth, final int pHeight) {
        }

        @Override
        public void onDrawFrame(final GL10 pGL) {
            this.mEngine.onDrawFrame(pGL);
        }
    }
}
