/*
 * Stand-in for AndEngine GLES1's live-wallpaper extension, which no registry serves. When Android
 * creates the service it loads the engine, the resources and the scene, hands the scene to the
 * engine, then reports the load as complete.
 */
package org.anddev.andengine.extension.ui.livewallpaper;

import net.rbgrn.opengl.GLWallpaperService;

import org.anddev.andengine.entity.scene.Scene;

public abstract class BaseLiveWallpaperService extends GLWallpaperService {

    // The simple name Engine means WallpaperService.Engine inside this class.
    private org.anddev.andengine.engine.Engine mEngine;

    @Override
    public void onCreate() {
        super.onCreate();
        this.mEngine = this.onLoadEngine();
        this.onLoadResources();
        final Scene scene = this.onLoadScene();
        this.mEngine.setScene(scene);
        // AndEngine's version also starts the engine after onLoadComplete; here the engine stays
        // stopped until its onResume is called.
        this.onLoadComplete();
    }

    public org.anddev.andengine.engine.Engine getEngine() {
        return this.mEngine;
    }

    public abstract org.anddev.andengine.engine.Engine onLoadEngine();

    public abstract void onLoadResources();

    public abstract Scene onLoadScene();

    public abstract void onLoadComplete();

    public abstract void onPauseGame();

    public abstract void onResumeGame();

    public abstract void onUnloadResources();

    protected void onTap(final int pX, final int pY) {
    }

    protected void onDrop(final int pX, final int pY) {
    }

    protected void onPause() {
    }

    protected void onResume() {
    }
}
