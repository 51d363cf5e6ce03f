/*
 * Stand-in for AndEngine GLES1's Engine, which no registry serves. Each frame stands for one tick
 * of the update thread: unless the engine is paused, it runs what was handed to runOnUpdateThread,
 * then advances the scene by the seconds since the previous frame. Nothing is drawn.
 */
package org.anddev.andengine.engine;

import android.os.SystemClock;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
    private final EngineOptions mEngineOptions;
    private final TextureManager mTextureManager = new TextureManager();
    private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
    private Scene mScene;
    private boolean mRunning;
    private long mLastTickMillis;

    /**
     * Unlike AndEngine's Engine, this stub starts no update thread; updates run inside onDrawFrame
     * on the caller's thread.
     */
    public Engine(final EngineOptions pEngineOptions) {
        this.mEngineOptions = pEngineOptions;
    }

    public TextureManager getTextureManager() {
        return this.mTextureManager;
    }

    public Camera getCamera() {
        return this.mEngineOptions.getCamera();
    }

    public Scene getScene() {
        return this.mScene;
    }

    public void setScene(final Scene pScene) {
        this.mScene = pScene;
    }

    public void runOnUpdateThread(final Runnable pRunnable) {
        this.mUpdateThreadRunnables.add(pRunnable);
    }

    public void onResume() {
        this.mRunning = true;
        this.mLastTickMillis = SystemClock.uptimeMillis();
    }

    public void onPause() {
        this.mRunning = false;
    }

    public void onDrawFrame(final GL10 pGL) {
        final long now = SystemClock.uptimeMillis();
        while (this.mRunning && !this.mUpdateThreadRunnables.isEmpty())
            this.mUpdateThreadRunnables.remove(0).run();
        if (this.mRunning && this.mScene != null)
            this.mScene.onUpdate((now - this.mLastTickMillis) / 1000f);
        this.mLastTickMillis = now;
    }
}
