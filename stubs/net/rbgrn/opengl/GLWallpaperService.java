/*
 * Stand-in for GLWallpaperService, which no registry serves. It has no GL thread and no EGL
 * context: while an engine is resumed in continuous mode, its renderer's onDrawFrame is called
 * about every 16 ms on the main looper, with no GL, and nothing is drawn.
 */
package net.rbgrn.opengl;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

public abstract class GLWallpaperService extends WallpaperService {

    public class GLEngine extends Engine {
        public static final int RENDERMODE_CONTINUOUSLY = 1;
        private static final long FRAME_MILLIS = 16;

        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private GLSurfaceView.Renderer mRenderer;
        private int mRenderMode;
        private boolean mResumed;
        private final Runnable mDrawFrame = new Runnable() {
            @Override
            public void run() {
                mRenderer.onDrawFrame(null);
                scheduleFrame();
            }
        };

        /**
         * There is no EGL here, so no config is chosen.
         */
        public void setEGLConfigChooser(final boolean pNeedDepth) {
        }

        /**
         * Unlike GLWallpaperService, setting the renderer here starts no GL thread and never calls
         * onSurfaceCreated or onSurfaceChanged.
         */
        public void setRenderer(final GLSurfaceView.Renderer pRenderer) {
            this.mRenderer = pRenderer;
        }

        public void setRenderMode(final int pRenderMode) {
            this.mRenderMode = pRenderMode;
        }

        @Override
        public void onVisibilityChanged(final boolean pVisible) {
            if (pVisible)
                this.onResume();
            else
                this.onPause();
        }

        public void onResume() {
            this.mResumed = true;
            this.mHandler.removeCallbacks(this.mDrawFrame);
            this.scheduleFrame();
        }

        public void onPause() {
            this.mResumed = false;
            this.mHandler.removeCallbacks(this.mDrawFrame);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            this.mResumed = false;
            this.mHandler.removeCallbacks(this.mDrawFrame);
        }

        private void scheduleFrame() {
            if (this.mResumed && this.mRenderMode == RENDERMODE_CONTINUOUSLY)
                this.mHandler.postDelayed(this.mDrawFrame, FRAME_MILLIS);
        }
    }
}
