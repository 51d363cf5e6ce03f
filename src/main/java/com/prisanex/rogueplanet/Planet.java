/*
 * Runs an animated live wallpaper that draws a planet scene with AndEngine. onLoadEngine sizes the
 * camera to the display, onLoadResources loads each image into its own texture atlas, and
 * onLoadScene builds the first scene through onSharedPreferenceChanged. That method rebuilds the
 * whole scene with one of two builders, scene1 or scene2, chosen by the stored theme, then applies
 * the stored colours, nebula strengths and sun size to the new sprites before handing the scene to
 * the engine. Nested Sprite subclasses move themselves on each engine update, and the GL wallpaper
 * engine renders the scene while its offset and orientation callbacks pan or stretch it through
 * shared fields such as scene and mode.
 */
package com.prisanex.rogueplanet;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import net.rbgrn.opengl.GLWallpaperService;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

/**
 * Holds state that outlives any one scene: screen size and ratio, the loaded texture regions, and
 * references to the sprites of the scene now shown, which scene1 or scene2 reassign on each
 * rebuild. It also listens for preference changes and, through MyBaseWallpaperGLEngine, for
 * home-screen offset changes.
 */
public class Planet extends BaseLiveWallpaperService implements
        SharedPreferences.OnSharedPreferenceChangeListener, IOffsetsChanged {

    private Camera mCamera;
    /**
     * Start values only; onLoadEngine replaces both with the display's pixel size before the
     * camera is made.
     */
    private static int CAMERA_WIDTH = 480;
    private static int CAMERA_HEIGHT = 800;
    private BitmapTextureAtlas atmosphereTextureAtlas;
    private TextureRegion atmosphereTextureRegion;
    private BitmapTextureAtlas atmosphere1TextureAtlas;
    private TextureRegion atmosphere1TextureRegion;
    private BitmapTextureAtlas cloudsTextureAtlas;
    private TextureRegion cloudsTextureRegion;
    private BitmapTextureAtlas asteriodTextureAtlas;
    private TextureRegion asteriodTextureRegion;
    private BitmapTextureAtlas asteriod1TextureAtlas;
    private TextureRegion asteriod1TextureRegion;
    private BitmapTextureAtlas asteriod2TextureAtlas;
    private TextureRegion asteriod2TextureRegion;
    private BitmapTextureAtlas clouds1TextureAtlas;
    private TextureRegion clouds1TextureRegion;
    private BitmapTextureAtlas shadowTextureAtlas;
    private TextureRegion shadowTextureRegion;
    private BitmapTextureAtlas shadow1TextureAtlas;
    private TextureRegion shadow1TextureRegion;
    private BitmapTextureAtlas landTextureAtlas;
    private TextureRegion landTextureRegion;
    private BitmapTextureAtlas land1TextureAtlas;
    private TextureRegion land1TextureRegion;
    private BitmapTextureAtlas baseTextureAtlas;
    private TextureRegion baseTextureRegion;
    private BitmapTextureAtlas rimTextureAtlas;
    private TextureRegion rimTextureRegion;
    private BitmapTextureAtlas starbackTextureAtlas;
    private TextureRegion starbackTextureRegion;
    private BitmapTextureAtlas nebulaGlow1TextureAtlas;
    private TextureRegion nebulaGlow1TextureRegion;
    private BitmapTextureAtlas nebulaGlow2TextureAtlas;
    private TextureRegion nebulaGlow2TextureRegion;
    private BitmapTextureAtlas ringsTextureAtlas;
    private TextureRegion ringsTextureRegion;
    private BitmapTextureAtlas rings1TextureAtlas;
    private TextureRegion rings1TextureRegion;
    private BitmapTextureAtlas sunRayTextureAtlas;
    private TextureRegion sunRayTextureRegion;
    private BitmapTextureAtlas sunRay1TextureAtlas;
    private TextureRegion sunRay1TextureRegion;
    private BitmapTextureAtlas ray1TextureAtlas;
    private TextureRegion ray1TextureRegion;
    /**
     * The four Asteriod fields are filled by scene1 and the seven Asteriod1 fields by scene2;
     * neither builder touches the other's fields.
     */
    Asteriod asteriod;
    Asteriod asteriod1;
    Asteriod asteriod2;
    Asteriod asteriod3;
    Asteriod1 asteriod4;
    Asteriod1 asteriod5;
    Asteriod1 asteriod6;
    Asteriod1 asteriod7;
    Asteriod1 asteriod8;
    Asteriod1 asteriod9;
    Asteriod1 asteriod10;
    /**
     * The scene currently built; null before the first build and between the detach and the
     * rebuild in onSharedPreferenceChanged.
     */
    Scene scene;
    Sun land;
    Sun clouds;
    Sprite atmosphere;
    Sprite rim;
    Sprite shadow;
    Sprite starback;
    Sun nebulaGlow1;
    Sun nebulaGlow2;
    Sun rings;
    Sprite base;
    /**
     * The two Ray sprites of the current scene; their scale is reset from the sun size preference
     * after each build.
     */
    Ray Ray1;
    Ray Ray2;
    faderSprite sunRay;
    faderSprite sunBack;
    /**
     * Set in onLoadEngine and used by onLoadResources, the preference handler and
     * MyBaseWallpaperGLEngine, so it must exist before any of them run.
     */
    org.anddev.andengine.engine.Engine mEngine;
    private SharedPreferences prefs;
    public static final String SHARED_PREFS_NAME = "settings";
    /**
     * Display size in pixels as floats, set by onLoadEngine; scene layout and the asteroid wrap
     * limits are computed from them.
     */
    float screenX = 0.0f;
    float screenY = 0.0f;
    /**
     * Screen centre, where onConfigurationChanged points the camera in portrait.
     */
    float xCenter = 0.0f;
    float yCenter = 0.0f;
    float sceneX;
    float sceneY;
    float size1 = 2.0f;
    float size2 = 2.0f;
    /**
     * Long side over short side of the display, so at least 1; stays 0 on a square display, since
     * neither comparison in onLoadEngine holds then.
     */
    float screenRatio = 0.0f;
    float int1 = 0.0f;
    float int2 = 0.0f;
    /**
     * Child indices of the two nebula sprites in the current scene, recorded by the builders.
     */
    int nebRender1;
    int nebRender2;
    /**
     * 0 for the Cosmic Birth theme and 1 for Gas Nebula, set in onLoadScene from the stored theme
     * name.
     */
    int theme = 0;
    /**
     * 0 in portrait, 1 in landscape; set by onConfigurationChanged and read when a scene is
     * rebuilt and when page offsets change.
     */
    int mode = 0;
    int centerX;
    int centerY;

    /**
     * Sizes the camera to the full display and derives the values later layout depends on. For a
     * 480 by 800 portrait display: camera 480 by 800, screenRatio 800/480, about 1.667, and centre
     * (240, 400).
     */
    @Override
    public org.anddev.andengine.engine.Engine onLoadEngine() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        CAMERA_WIDTH = displayMetrics.widthPixels;
        CAMERA_HEIGHT = displayMetrics.heightPixels;
        screenX = displayMetrics.widthPixels;
        screenY = displayMetrics.heightPixels;
        // Camera origin at (0, 0) covering the display, so one scene unit equals one pixel before
        // any scene scaling.
        this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        if (CAMERA_WIDTH > CAMERA_HEIGHT) {
            screenRatio = screenX / screenY;
        }
        if (CAMERA_WIDTH < CAMERA_HEIGHT) {
            screenRatio = screenY / screenX;
        }
        // Centre of the portrait view; the landscape camera centre in onConfigurationChanged is
        // derived from these two values.
        xCenter = screenX / 2;
        yCenter = screenY / 2;

         // FillResolutionPolicy fills the view with the render surface; the options fix the
         // orientation to portrait, and landscape is handled by onConfigurationChanged scaling the
         // scene instead.
         mEngine = new org.anddev.andengine.engine.Engine(
         new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT,
         new FillResolutionPolicy(), this.mCamera));

        return mEngine;
    }

    /**
     * Load all graphics we want to use in the live wallpaper.
     */
    @Override
    public void onLoadResources() {
        // Registering here means any later change to the settings file reaches
        // onSharedPreferenceChanged with its key; the first build itself is started by
        // onLoadScene.
        prefs = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(this);
        // Asset names below are resolved under the gfx/ folder of the app's assets.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // Every image gets its own atlas with the image placed at (0, 0), so each region covers
        // exactly one image and the atlas has to be at least as large as that image.
        this.atmosphereTextureAtlas = new BitmapTextureAtlas(256, 256,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.atmosphereTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atmosphereTextureAtlas, this, "atmosphere.png",
                        0, 0);
        // Hands the atlas to the engine's texture manager; the textures stay loaded across scene
        // rebuilds, which reuse these same regions rather than loading again.
        mEngine.getTextureManager().loadTexture(this.atmosphereTextureAtlas);
        this.atmosphere1TextureAtlas = new BitmapTextureAtlas(256, 256,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.atmosphere1TextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atmosphere1TextureAtlas, this, "atmosphere2.png",
                        0, 0);
        mEngine.getTextureManager().loadTexture(this.atmosphere1TextureAtlas);
        this.rimTextureAtlas = new BitmapTextureAtlas(256, 256,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.rimTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(rimTextureAtlas, this, "rim.png", 0, 0);
        mEngine.getTextureManager().loadTexture(this.rimTextureAtlas);
        this.cloudsTextureAtlas = new BitmapTextureAtlas(256, 256,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.cloudsTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(cloudsTextureAtlas, this, "cloud1.png", 0, 0);
        mEngine.getTextureManager().loadTexture(this.cloudsTextureAtlas);
        this.clouds1TextureAtlas = new BitmapTextureAtlas(256, 256,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.clouds1TextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(clouds1TextureAtlas, this, "cloud2.png", 0, 0);
        mEngine.getTextureManager().loadTexture(this.clouds1TextureAtlas);
        this.shadowTextureAtlas = new BitmapTextureAtlas(256, 256,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.shadowTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(shadowTextureAtlas, this, "shadow.png", 0, 0);
        mEngine.getTextureManager().loadTexture(this.shadowTextureAtlas);
        this.shadow1TextureAtlas = new BitmapTextureAtlas(256, 256,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.shadow1TextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(shadow1TextureAtlas, this, "shadow2.png", 0, 0);
        mEngine.getTextureManager().loadTexture(this.shadow1TextureAtlas);
        this.landTextureAtlas = new BitmapTextureAtlas(256, 256,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.landTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(landTextureAtlas, this, "ground1.png", 0, 0);
        mEngine.getTextureManager().loadTexture(this.landTextureAtlas);
        this.land1TextureAtlas = new BitmapTextureAtlas(256, 256,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.land1TextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(land1TextureAtlas, this, "ground2.png", 0, 0);
        mEngine.getTextureManager().loadTexture(this.land1TextureAtlas);
        // The backdrop and nebula images use 1024 by 1024 atlases, matching the 1024 by 1024
        // sprites the builders create from them.
        this.starbackTextureAtlas = new BitmapTextureAtlas(1024, 1024,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.starbackTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(starbackTextureAtlas, this, "starback.png", 0, 0);
        mEngine.getTextureManager().loadTexture(this.starbackTextureAtlas);
        this.nebulaGlow1TextureAtlas = new BitmapTextureAtlas(1024, 1024,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.nebulaGlow1TextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(nebulaGlow1TextureAtlas, this, "nebulaglow1-1.png", 0, 0);
        mEngine.getTextureManager().loadTexture(this.nebulaGlow1TextureAtlas);
        this.nebulaGlow2TextureAtlas = new BitmapTextureAtlas(1024, 1024,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.nebulaGlow2TextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(nebulaGlow2TextureAtlas, this, "nebulaglow1-2.png", 0, 0);
        mEngine.getTextureManager().loadTexture(this.nebulaGlow2TextureAtlas);
        this.ringsTextureAtlas = new BitmapTextureAtlas(512, 512,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.ringsTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(ringsTextureAtlas, this, "ring.png", 0, 0);
        mEngine.getTextureManager().loadTexture(this.ringsTextureAtlas);
        this.rings1TextureAtlas = new BitmapTextureAtlas(512, 512,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.rings1TextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(rings1TextureAtlas, this, "ring1.png", 0, 0);
        mEngine.getTextureManager().loadTexture(this.rings1TextureAtlas);
        // Asteroid atlases are 256 by 128, the same size as the asteroid sprites made from them.
        this.asteriodTextureAtlas = new BitmapTextureAtlas(256, 128,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.asteriodTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(asteriodTextureAtlas, this, "asteriod1.png", 0, 0);
        mEngine.getTextureManager().loadTexture(this.asteriodTextureAtlas);
        this.asteriod1TextureAtlas = new BitmapTextureAtlas(256, 128,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.asteriod1TextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(asteriod1TextureAtlas, this, "asteriod2.png", 0, 0);
        mEngine.getTextureManager().loadTexture(this.asteriod1TextureAtlas);
        this.asteriod2TextureAtlas = new BitmapTextureAtlas(256, 128,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.asteriod2TextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(asteriod2TextureAtlas, this, "asteriod3.png", 0, 0);
        mEngine.getTextureManager().loadTexture(this.asteriod2TextureAtlas);
        this.baseTextureAtlas = new BitmapTextureAtlas(256, 256,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.baseTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(baseTextureAtlas, this, "base.png", 0, 0);
        mEngine.getTextureManager().loadTexture(this.baseTextureAtlas);
        this.sunRayTextureAtlas = new BitmapTextureAtlas(128, 128,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.sunRayTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(sunRayTextureAtlas, this, "sun.png", 0, 0);
        mEngine.getTextureManager().loadTexture(this.sunRayTextureAtlas);
        this.sunRay1TextureAtlas = new BitmapTextureAtlas(128, 128,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.sunRay1TextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(sunRay1TextureAtlas, this, "sun1.png", 0, 0);
        mEngine.getTextureManager().loadTexture(this.sunRay1TextureAtlas);
        this.ray1TextureAtlas = new BitmapTextureAtlas(512, 512,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.ray1TextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(ray1TextureAtlas, this, "ring.png", 0, 0);
        mEngine.getTextureManager().loadTexture(this.ray1TextureAtlas);

    }

    @Override
    public Scene onLoadScene() {
        // Sets theme from the stored name; a name other than the two leaves theme at its last
        // value.
        String t = prefs.getString("themeList", "Cosmic Birth");
        if (t.equals("Cosmic Birth"))
            theme = 0;
        if (t.equals("Gas Nebula"))
            theme = 1;
        // A null key makes onSharedPreferenceChanged build at once on this thread instead of
        // posting to the update thread, so scene is already set when it is returned below.
        onSharedPreferenceChanged(prefs, null);
        return scene;
    }

    @Override
    public void onLoadComplete() {
    }

    @Override
    protected void onTap(final int pX, final int pY) {
    }

    @Override
    public void onPauseGame() {
        super.onPause();
        this.getEngine().onPause();
        this.onPause();
    }

    @Override
    public void onResumeGame() {
        super.onResume();
        this.getEngine().onResume();
        this.onResume();
    }

    @Override
    public void onUnloadResources() {
    }

    /**
     * Keeps the portrait camera usable in landscape by reshaping the scene rather than the camera;
     * scene must already be built. Scale is reset to 1 first so repeated landscape events do not
     * compound. With screenRatio 1.667 and centre (240, 400), landscape gives scaleX 0.6, scaleY
     * 1.667 and camera centre (144, 666.7); mode records the choice so a later rebuild and
     * offsetsChanged follow it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            scene.setScale(1.0f);
            mCamera.setCenter(this.xCenter, this.yCenter);
            mode = 0;
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            scene.setScale(1.0f);
            scene.setScaleX(scene.getScaleX() / screenRatio);
            scene.setScaleY(scene.getScaleY() * screenRatio);
            mode = 1;
            mCamera.setCenter(this.xCenter / screenRatio, this.yCenter
                    * screenRatio);
        }
    }

    /**
     * Builds the Cosmic Birth scene back to front: starfield, two counter-rotating nebula glows,
     * rings, the sun's rays and glow, four drifting asteroids, then the planet layers base, land,
     * clouds, shadow, rim and atmosphere stacked at one spot. Attach order is draw order, so later
     * children cover earlier ones. Colours and sizes from preferences are applied afterwards by
     * the caller.
     */
    Scene scene1() {
        // Planet anchor: posX puts a 256-pixel planet sprite flush with the right edge when the
        // atmosphere region is 256 wide, and posY sets it 1.5 region heights above the bottom;
        // with a 480 by 800 screen and a 256 region this is (224, 416).
        float posX = screenX - atmosphereTextureRegion.getWidth();
        float posY = screenY - atmosphereTextureRegion.getHeight() * 1.5f;
        PhysicsHandler physicsHandler;

        scene = new Scene();
        // Centred 1024 square; both offsets use the region width, so the image is treated as
        // square. For 480 by 800 and a 1024 region the corner lands at (-272, -112).
        starback = new Sprite(screenX / 2 - starbackTextureRegion.getWidth()
                / 2, screenY / 2 - starbackTextureRegion.getWidth() / 2, 1024,
                1024, starbackTextureRegion);
        starback.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        scene.attachChild(starback);
        nebulaGlow1 = new Sun(screenX / 2
                - starbackTextureRegion.getWidth() / 2, screenY / 2
                - starbackTextureRegion.getWidth() / 2, 1024, 1024,
                nebulaGlow1TextureRegion);
        // Additive blending, source alpha with one, makes the glow brighten what lies beneath
        // instead of covering it.
        nebulaGlow1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        nebulaGlow1.setColor(0, 0.5f, 0.5f);
        nebulaGlow1.setAlpha(0.3f);
        // sunPhysics turns the sprite by this angular velocity, in degrees per second; the second
        // glow below turns the other way at -3.
        nebulaGlow1.sunPhysics.setAngularVelocity(2.5f);
        physicsHandler = new PhysicsHandler(nebulaGlow1);
        nebulaGlow1.registerUpdateHandler(physicsHandler);
        scene.attachChild(nebulaGlow1);
        // Records the glow's index among the children; starback is child 0, so this is 1, and the
        // second glow below gets 2.
        nebRender1 = scene.getChildCount() - 1;

        nebulaGlow2 = new Sun(screenX / 2
                - starbackTextureRegion.getWidth() / 2, screenY / 2
                - starbackTextureRegion.getWidth() / 2, 1024, 1024,
                nebulaGlow2TextureRegion);
        nebulaGlow2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        nebulaGlow2.setColor(0.5f, 0.5f, 0);
        nebulaGlow2.setAlpha(0.3f);
        nebulaGlow2.sunPhysics.setAngularVelocity(-3);
        physicsHandler = new PhysicsHandler(nebulaGlow2);
        nebulaGlow2.registerUpdateHandler(physicsHandler);
        scene.attachChild(nebulaGlow2);
        nebRender2 = scene.getChildCount() - 1;

        // Placed a third of its height left of the screen edge at y 50 and tilted -7 degrees.
        rings = new Sun(0 - ringsTextureRegion.getHeight() / 3, 50, 512, 512,
                ringsTextureRegion);
        rings.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        rings.setRotation(-7.0f);
        physicsHandler = new PhysicsHandler(rings);
        rings.registerUpdateHandler(physicsHandler);
        scene.attachChild(rings);
        // Rays start at a tiny scale; onSharedPreferenceChanged resets Ray and sun scales from the
        // sun size before the first update, which is when Ray captures its base scale.
        Ray1 = new Ray(30, 235, 128, 128, sunRayTextureRegion);
        Ray1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        Ray1.setScale(0.01f);
        Ray1.rayPhysics.setAngularVelocity(3);
        physicsHandler = new PhysicsHandler(Ray1);
        Ray1.registerUpdateHandler(physicsHandler);
        scene.attachChild(Ray1);
        Ray2 = new Ray(30, 235, 128, 128, sunRayTextureRegion);
        Ray2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        Ray2.setScale(0.01f);
        Ray2.rayPhysics.setAngularVelocity(-2.5f);
        physicsHandler = new PhysicsHandler(Ray2);
        Ray2.registerUpdateHandler(physicsHandler);
        scene.attachChild(Ray2);

        // Pulses its alpha by itself through faderSprite; no rotation mode is set here, so it does
        // not turn.
        sunRay = new faderSprite(30, 235, 128, 128,
                sunRayTextureRegion);
        sunRay.setScale(0.2f);
        sunRay.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        scene.attachChild(sunRay);
        sunBack = new faderSprite(30, 235, 128, 128,
                sunRayTextureRegion);
        sunBack.setScale(0.25f);
        sunBack.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        scene.attachChild(sunBack);

        // Asteroids drift left and slightly down; setRange fixes the height they reappear at after
        // leaving the left side, here a little above the planet anchor.
        asteriod = new Asteriod(screenX - asteriodTextureRegion.getWidth(),
                posY - 130, 256, 128, asteriodTextureRegion);
        asteriod.speed(0.2f);
        asteriod.setScale(2.0f);
        asteriod.setRange(posY - 190);
        scene.attachChild(asteriod);
        asteriod2 = new Asteriod(screenX - asteriodTextureRegion.getWidth()
                / 2, posY - 140, 256, 128, asteriod2TextureRegion);
        asteriod2.speed(0.2f);
        asteriod2.setScale(2.0f);
        asteriod2.setRange(posY - 200);
        scene.attachChild(asteriod2);
        asteriod3 = new Asteriod(0 - asteriodTextureRegion.getWidth(), posY,
                256, 128, asteriod2TextureRegion);
        asteriod3.speed(0.2f);
        asteriod3.setScale(2.0f);
        asteriod3.setRange(posY - 185);
        scene.attachChild(asteriod3);

        // Left at scale 1 and twice the speed of the three scaled asteroids above.
        asteriod1 = new Asteriod(asteriodTextureRegion.getWidth() / 2, posY
                - 120, 256, 128, asteriod1TextureRegion);
        asteriod1.speed(0.4f);
        asteriod1.setRange(posY - 190);
        scene.attachChild(asteriod1);

        // All planet layers share posX, posY and size so they stack exactly, with base drawn first
        // and the atmosphere last.
        base = new Sprite(posX, posY, 256, 256, baseTextureRegion);
        base.setAlpha(1.0f);
        scene.attachChild(base);

        land = new Sun(posX, posY, 256, 256, landTextureRegion);
        land.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        physicsHandler = new PhysicsHandler(land);
        land.registerUpdateHandler(physicsHandler);
        scene.attachChild(land);

        clouds = new Sun(posX, posY, 256, 256, cloudsTextureRegion);
        // Only the cloud layer is given an angular velocity here; land keeps its Sun handler at
        // the default, so it does not turn.
        clouds.sunPhysics.setAngularVelocity(-3);
        physicsHandler = new PhysicsHandler(clouds);
        clouds.registerUpdateHandler(physicsHandler);
        scene.attachChild(clouds);
        shadow = new Sprite(posX, posY, 256, 256, shadowTextureRegion);
        scene.attachChild(shadow);
        rim = new Sprite(posX, posY, 256, 256, rimTextureRegion);
        rim.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        // A dark tint with alpha 0.01 leaves the rim nearly invisible.
        rim.setColor(0.1f, 0.1f, 0.1f);
        rim.setAlpha(0.01f);
        scene.attachChild(rim);
        atmosphere = new Sprite(posX, posY, 256, 256, atmosphereTextureRegion);
        atmosphere.setBlendFunction(GL10.GL_SRC_ALPHA,
                GL10.GL_ONE_MINUS_SRC_ALPHA);
        atmosphere.setAlpha(0.2f);
        scene.attachChild(atmosphere);
        return scene;
    }

    /**
     * Builds the Gas Nebula scene with the planet near the top right at scale 1.3, seven asteroids
     * crossing left to right and the sun low in the centre. Children end up as starback 0, first
     * glow 1, asteriod4 to asteriod7 2 to 5, the six planet layers 6 to 11, asteriod8 to
     * asteriod10 12 to 14, second glow 15, then rings and the four sun sprites; the fixed
     * nebRender values match these positions.
     */
    Scene scene2() {
        float posX = screenX - atmosphereTextureRegion.getWidth();
        // Half the region height, so with a 256 region the planet's top sits 128 pixels down.
        float posY = atmosphereTextureRegion.getHeight() / 2;
        PhysicsHandler physicsHandler;
        scene = new Scene();
        starback = new Sprite(screenX / 2 - starbackTextureRegion.getWidth()
                / 2, screenY / 2 - starbackTextureRegion.getWidth() / 2, 1024,
                1024, starbackTextureRegion);
        starback.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        starback.setAlpha(0.4f);
        scene.attachChild(starback);
        nebulaGlow1 = new Sun(screenX / 2
                - starbackTextureRegion.getWidth() / 2, screenY / 2
                - starbackTextureRegion.getWidth() / 2, 1024, 1024,
                nebulaGlow1TextureRegion);
        nebulaGlow1.setBlendFunction(GL10.GL_SRC_ALPHA,
                GL10.GL_ONE_MINUS_SRC_ALPHA);
        nebulaGlow1.setColor(0, 0.5f, 0.5f);
        nebulaGlow1.setAlpha(0.4f);
        nebulaGlow1.sunPhysics.setAngularVelocity(-2.5f);
        physicsHandler = new PhysicsHandler(nebulaGlow1);
        nebulaGlow1.registerUpdateHandler(physicsHandler);
        scene.attachChild(nebulaGlow1);
        // Hard-coded index: starback is child 0 and this glow child 1.
        nebRender1 = 1;

        // Asteriod1 sprites start at chosen spots, some off-screen to the left, and move right and
        // up; after leaving the right side each reappears at a random height.
        asteriod4 = new Asteriod1(-256, 50, 256, 128, asteriodTextureRegion);
        asteriod4.speed(0.2f);
        asteriod4.setRotation(15.0f);
        asteriod4.setScale(2.0f);
        scene.attachChild(asteriod4);
        asteriod5 = new Asteriod1(screenX / 2 - 128, screenY / 2 - 64, 256,
                128, asteriod1TextureRegion);
        asteriod5.speed(0.2f);
        asteriod5.setRotation(15.0f);
        asteriod5.setScale(2.0f);
        scene.attachChild(asteriod5);
        asteriod6 = new Asteriod1(-256 * 2, screenY - 256, 256, 128,
                asteriod2TextureRegion);
        asteriod6.speed(0.2f);
        asteriod6.setRotation(15.0f);
        asteriod6.setScale(2.0f);
        scene.attachChild(asteriod6);

        asteriod7 = new Asteriod1(0 - asteriodTextureRegion.getWidth(), screenY
                + 128, 256, 128,
                asteriod1TextureRegion);
        asteriod7.speed(0.4f);
        asteriod7.setRotation(15.0f);
        asteriod7.setScale(2.0f);
        scene.attachChild(asteriod7);

        // Every planet layer is scaled 1.3 about its own centre, so the stack stays aligned.
        base = new Sprite(posX, posY, 256, 256, baseTextureRegion);
        base.setAlpha(1.0f);
        base.setScale(1.3f);
        scene.attachChild(base);
        land = new Sun(posX, posY, 256, 256, land1TextureRegion);
        land.setAlpha(0.5f);
        land.setScale(1.3f);
        land.sunPhysics.setAngularVelocity(5);
        physicsHandler = new PhysicsHandler(land);
        land.registerUpdateHandler(physicsHandler);
        scene.attachChild(land);
        clouds = new Sun(posX, posY, 256, 256, clouds1TextureRegion);
        clouds.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        clouds.setAlpha(0.9f);
        clouds.setScale(1.3f);
        clouds.sunPhysics.setAngularVelocity(-5);
        physicsHandler = new PhysicsHandler(clouds);
        clouds.registerUpdateHandler(physicsHandler);
        scene.attachChild(clouds);
        shadow = new Sprite(posX, posY, 256, 256, shadow1TextureRegion);
        shadow.setScale(1.3f);
        scene.attachChild(shadow);
        rim = new Sprite(posX, posY, 256, 256, rimTextureRegion);
        rim.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        rim.setColor(0.1f, 0.1f, 0.1f);
        rim.setScale(1.3f);
        rim.setAlpha(0.01f);
        scene.attachChild(rim);
        atmosphere = new Sprite(posX, posY, 256, 256, atmosphereTextureRegion);
        atmosphere.setBlendFunction(GL10.GL_SRC_ALPHA,
                GL10.GL_ONE_MINUS_SRC_ALPHA);
        atmosphere.setAlpha(0.3f);
        atmosphere.setScale(1.3f);
        // Only the atmosphere layer is turned, by -90 degrees.
        atmosphere.setRotation(-90);
        scene.attachChild(atmosphere);
        asteriod8 = new Asteriod1(0 - asteriodTextureRegion.getWidth(), 25, 256,
                128, asteriod1TextureRegion);
        asteriod8.speed(0.3f);
        asteriod8.setRotation(15.0f);
        asteriod8.setScale(2.0f);
        scene.attachChild(asteriod8);
        asteriod9 = new Asteriod1(0 + asteriodTextureRegion.getWidth() / 3,
                screenY - asteriod1TextureRegion.getWidth(), 256, 128,
                asteriod2TextureRegion);
        asteriod9.speed(0.3f);
        asteriod9.setRotation(15.0f);
        asteriod9.setScale(2.0f);
        scene.attachChild(asteriod9);
        asteriod10 = new Asteriod1(-256 * 2, screenY / 2, 256, 128,
                asteriodTextureRegion);
        asteriod10.speed(0.3f);
        asteriod10.setRotation(15.0f);
        asteriod10.setScale(2.0f);
        scene.attachChild(asteriod10);

        nebulaGlow2 = new Sun(screenX / 2
                - starbackTextureRegion.getWidth() / 2, screenY / 2
                - starbackTextureRegion.getWidth() / 2, 1024, 1024,
                nebulaGlow2TextureRegion);
        nebulaGlow2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        nebulaGlow2.setColor(0.5f, 0.5f, 0);
        nebulaGlow2.setAlpha(0.5f);
        nebulaGlow2.sunPhysics.setAngularVelocity(3);
        physicsHandler = new PhysicsHandler(nebulaGlow2);
        nebulaGlow2.registerUpdateHandler(physicsHandler);
        scene.attachChild(nebulaGlow2);
        // Fixed index 15, the position this glow takes after the fifteen children attached before
        // it.
        nebRender2 = 15;
        // Offset by 128 each way so the 512-pixel ring image shares its centre with the 256-pixel
        // planet sprites: posX + 256/2 equals posX - 128 + 512/2.
        rings = new Sun(posX - 128, posY - 128, 512, 512,
                rings1TextureRegion);
        rings.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        rings.setRotation(7.0f);
        rings.setScale(1.3f);
        physicsHandler = new PhysicsHandler(rings);
        rings.registerUpdateHandler(physicsHandler);
        scene.attachChild(rings);
        // The four sun sprites share one spot, 1.5 region heights left of the centre and two
        // region heights above the bottom; for a 480 by 800 screen and a 128 region that is (48,
        // 544).
        Ray1 = new Ray(screenX / 2 - sunRayTextureRegion.getHeight() * 1.5f,
                screenY - sunRayTextureRegion.getHeight() * 2, 128, 128,
                sunRay1TextureRegion);
        Ray1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        Ray1.setScale(0.65f);
        Ray1.rayPhysics.setAngularVelocity(3);
        physicsHandler = new PhysicsHandler(Ray1);
        Ray1.registerUpdateHandler(physicsHandler);
        scene.attachChild(Ray1);
        Ray2 = new Ray(screenX / 2 - sunRayTextureRegion.getHeight() * 1.5f,
                screenY - sunRayTextureRegion.getHeight() * 2, 128, 128,
                sunRay1TextureRegion);
        Ray2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        Ray2.setScale(0.65f);
        Ray2.rayPhysics.setAngularVelocity(-2.5f);
        physicsHandler = new PhysicsHandler(Ray2);
        Ray2.registerUpdateHandler(physicsHandler);
        scene.attachChild(Ray2);

        sunRay = new faderSprite(screenX / 2 - sunRayTextureRegion.getHeight()
                * 1.5f, screenY - sunRayTextureRegion.getHeight() * 2, 128,
                128, sunRay1TextureRegion);

        // setRotation(1) here resolves to faderSprite's int overload, so it selects rotation mode
        // 1, adding speed each update, rather than turning the sprite by one degree.
        sunRay.setScale(1);
        sunRay.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        sunRay.setSpeed(0.15f);
        sunRay.setRotation(1);
        // fade 2 matches neither pulse branch, so the first update sets it to 1 and then, at full
        // alpha, to 0, after which the sprite pulses like the others.
        sunRay.fadeOff();
        scene.attachChild(sunRay);

        sunBack = new faderSprite(screenX / 2 - sunRayTextureRegion.getHeight()
                * 1.5f, screenY - sunRayTextureRegion.getHeight() * 2, 128, 128,
                sunRay1TextureRegion);
        sunBack.setScale(1);
        // A negative speed with mode 2 subtracts -0.2, so sunBack turns forward 0.2 degrees per
        // update, the same direction as sunRay at 0.15.
        sunBack.setSpeed(-0.2f);
        sunBack.setRotation(2);
        sunBack.fadeOff();
        sunBack.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        scene.attachChild(sunBack);
        return scene;
    }

    /**
     * Tints the atmosphere sprite with one of nine preset RGB triples chosen by name; any other
     * name leaves its colour unchanged. The name must not be null, since equals is called on it.
     * The colour methods below use the same nine names and values, each on its own sprite.
     */
    void atmosphereColor(String color) {
        // ATMOSPHERE COLOR -----------------------------------
        if (color.equals("White"))
            atmosphere.setColor((float) (1), (float) (1), (float) (1));
        if (color.equals("Red"))
            atmosphere
                    .setColor((float) (1), (float) (0.5019608), (float) (0.5019608));
        if (color.equals("Orange"))
            atmosphere.setColor((float) (1), (float) (0.7254902),
                    (float) (0.5019608));
        if (color.equals("Yellow"))
            atmosphere.setColor((float) (1), (float) (0.99607843),
                    (float) (0.5019608));
        if (color.equals("Green"))
            atmosphere.setColor((float) (0.5019608), (float) (1),
                    (float) (0.56078434));
        if (color.equals("Aqua"))
            atmosphere.setColor((float) (0.5019608), (float) (1),
                    (float) (0.79607844));
        if (color.equals("Cyan"))
            atmosphere.setColor((float) (0.5019608), (float) (0.9607843),
                    (float) (1));
        if (color.equals("Blue"))
            atmosphere.setColor((float) (0.67058825), (float) (0.7411765),
                    (float) (1));
        if (color.equals("Purple"))
            atmosphere.setColor((float) (0.9607843), (float) (0.5019608),
                    (float) (1));
    }

    /**
     * Same table applied to the current shadow sprite; it has to run after a builder has set
     * shadow.
     */
    void shadowColor(String color) {
        // SHADOW COLOR -----------------------------------
        if (color.equals("White"))
            shadow.setColor((float) (1), (float) (1), (float) (1));
        if (color.equals("Red"))
            shadow.setColor((float) (1), (float) (0.5019608), (float) (0.5019608));
        if (color.equals("Orange"))
            shadow.setColor((float) (1), (float) (0.7254902),
                    (float) (0.5019608));
        if (color.equals("Yellow"))
            shadow.setColor((float) (1), (float) (0.99607843),
                    (float) (0.5019608));
        if (color.equals("Green"))
            shadow.setColor((float) (0.5019608), (float) (1),
                    (float) (0.56078434));
        if (color.equals("Aqua"))
            shadow.setColor((float) (0.5019608), (float) (1),
                    (float) (0.79607844));
        if (color.equals("Cyan"))
            shadow.setColor((float) (0.5019608), (float) (0.9607843),
                    (float) (1));
        if (color.equals("Blue"))
            shadow.setColor((float) (0.67058825), (float) (0.7411765),
                    (float) (1));
        if (color.equals("Purple"))
            shadow.setColor((float) (0.9607843), (float) (0.5019608),
                    (float) (1));
    }

    /**
     * Called by the preference handler after every rebuild, so the cloudList tint is kept across
     * theme changes.
     */
    void cloudsColor(String color) {
        // CLOUDS COLOR -----------------------------------
        if (color.equals("White"))
            clouds.setColor((float) (1), (float) (1), (float) (1));
        if (color.equals("Red"))
            clouds.setColor((float) (1), (float) (0.5019608), (float) (0.5019608));
        if (color.equals("Orange"))
            clouds.setColor((float) (1), (float) (0.7254902),
                    (float) (0.5019608));
        if (color.equals("Yellow"))
            clouds.setColor((float) (1), (float) (0.99607843),
                    (float) (0.5019608));
        if (color.equals("Green"))
            clouds.setColor((float) (0.5019608), (float) (1),
                    (float) (0.56078434));
        if (color.equals("Aqua"))
            clouds.setColor((float) (0.5019608), (float) (1),
                    (float) (0.79607844));
        if (color.equals("Cyan"))
            clouds.setColor((float) (0.5019608), (float) (0.9607843),
                    (float) (1));
        if (color.equals("Blue"))
            clouds.setColor((float) (0.67058825), (float) (0.7411765),
                    (float) (1));
        if (color.equals("Purple"))
            clouds.setColor((float) (0.9607843), (float) (0.5019608),
                    (float) (1));
    }

    /**
     * Same table on the land sprite; the tint multiplies whichever ground image the current
     * builder chose.
     */
    void landColor(String color) {
        // LAND COLOR -----------------------------------
        if (color.equals("White"))
            land.setColor((float) (1), (float) (1), (float) (1));
        if (color.equals("Red"))
            land.setColor((float) (1), (float) (0.5019608), (float) (0.5019608));
        if (color.equals("Orange"))
            land.setColor((float) (1), (float) (0.7254902),
                    (float) (0.5019608));
        if (color.equals("Yellow"))
            land.setColor((float) (1), (float) (0.99607843),
                    (float) (0.5019608));
        if (color.equals("Green"))
            land.setColor((float) (0.5019608), (float) (1),
                    (float) (0.56078434));
        if (color.equals("Aqua"))
            land.setColor((float) (0.5019608), (float) (1),
                    (float) (0.79607844));
        if (color.equals("Cyan"))
            land.setColor((float) (0.5019608), (float) (0.9607843),
                    (float) (1));
        if (color.equals("Blue"))
            land.setColor((float) (0.67058825), (float) (0.7411765),
                    (float) (1));
        if (color.equals("Purple"))
            land.setColor((float) (0.9607843), (float) (0.5019608),
                    (float) (1));
    }

    /**
     * Same table on the base sprite, which both builders create with alpha 1.
     */
    void baseColor(String color) {
        // BASE COLOR -----------------------------------
        if (color.equals("White"))
            base.setColor((float) (1), (float) (1), (float) (1));
        if (color.equals("Red"))
            base.setColor((float) (1), (float) (0.5019608), (float) (0.5019608));
        if (color.equals("Orange"))
            base.setColor((float) (1), (float) (0.7254902),
                    (float) (0.5019608));
        if (color.equals("Yellow"))
            base.setColor((float) (1), (float) (0.99607843),
                    (float) (0.5019608));
        if (color.equals("Green"))
            base.setColor((float) (0.5019608), (float) (1),
                    (float) (0.56078434));
        if (color.equals("Aqua"))
            base.setColor((float) (0.5019608), (float) (1),
                    (float) (0.79607844));
        if (color.equals("Cyan"))
            base.setColor((float) (0.5019608), (float) (0.9607843),
                    (float) (1));
        if (color.equals("Blue"))
            base.setColor((float) (0.67058825), (float) (0.7411765),
                    (float) (1));
        if (color.equals("Purple"))
            base.setColor((float) (0.9607843), (float) (0.5019608),
                    (float) (1));
    }

    /**
     * Only sunRay is tinted here; sunBack keeps its texture's own colours.
     */
    void sunRayColor(String color) {
        // SUNRAY COLOR -----------------------------------
        if (color.equals("White"))
            sunRay.setColor((float) (1), (float) (1), (float) (1));
        if (color.equals("Red"))
            sunRay.setColor((float) (1), (float) (0.5019608), (float) (0.5019608));
        if (color.equals("Orange"))
            sunRay.setColor((float) (1), (float) (0.7254902),
                    (float) (0.5019608));
        if (color.equals("Yellow"))
            sunRay.setColor((float) (1), (float) (0.99607843),
                    (float) (0.5019608));
        if (color.equals("Green"))
            sunRay.setColor((float) (0.5019608), (float) (1),
                    (float) (0.56078434));
        if (color.equals("Aqua"))
            sunRay.setColor((float) (0.5019608), (float) (1),
                    (float) (0.79607844));
        if (color.equals("Cyan"))
            sunRay.setColor((float) (0.5019608), (float) (0.9607843),
                    (float) (1));
        if (color.equals("Blue"))
            sunRay.setColor((float) (0.67058825), (float) (0.7411765),
                    (float) (1));
        if (color.equals("Purple"))
            sunRay.setColor((float) (0.9607843), (float) (0.5019608),
                    (float) (1));

    }

    /**
     * Receives the same sunList value as sunRayColor, so rays and glow match.
     */
    void Ray1Color(String color) {
        // RAY1 COLOR -----------------------------------
        if (color.equals("White"))
            Ray1.setColor((float) (1), (float) (1), (float) (1));
        if (color.equals("Red"))
            Ray1.setColor((float) (1), (float) (0.5019608), (float) (0.5019608));
        if (color.equals("Orange"))
            Ray1.setColor((float) (1), (float) (0.7254902),
                    (float) (0.5019608));
        if (color.equals("Yellow"))
            Ray1.setColor((float) (1), (float) (0.99607843),
                    (float) (0.5019608));
        if (color.equals("Green"))
            Ray1.setColor((float) (0.5019608), (float) (1),
                    (float) (0.56078434));
        if (color.equals("Aqua"))
            Ray1.setColor((float) (0.5019608), (float) (1),
                    (float) (0.79607844));
        if (color.equals("Cyan"))
            Ray1.setColor((float) (0.5019608), (float) (0.9607843),
                    (float) (1));
        if (color.equals("Blue"))
            Ray1.setColor((float) (0.67058825), (float) (0.7411765),
                    (float) (1));
        if (color.equals("Purple"))
            Ray1.setColor((float) (0.9607843), (float) (0.5019608),
                    (float) (1));
    }

    /**
     * Same table on Ray2, also fed the sunList value.
     */
    void Ray2Color(String color) {
        // RAY2 COLOR -----------------------------------
        if (color.equals("White"))
            Ray2.setColor((float) (1), (float) (1), (float) (1));
        if (color.equals("Red"))
            Ray2.setColor((float) (1), (float) (0.5019608), (float) (0.5019608));
        if (color.equals("Orange"))
            Ray2.setColor((float) (1), (float) (0.7254902),
                    (float) (0.5019608));
        if (color.equals("Yellow"))
            Ray2.setColor((float) (1), (float) (0.99607843),
                    (float) (0.5019608));
        if (color.equals("Green"))
            Ray2.setColor((float) (0.5019608), (float) (1),
                    (float) (0.56078434));
        if (color.equals("Aqua"))
            Ray2.setColor((float) (0.5019608), (float) (1),
                    (float) (0.79607844));
        if (color.equals("Cyan"))
            Ray2.setColor((float) (0.5019608), (float) (0.9607843),
                    (float) (1));
        if (color.equals("Blue"))
            Ray2.setColor((float) (0.67058825), (float) (0.7411765),
                    (float) (1));
        if (color.equals("Purple"))
            Ray2.setColor((float) (0.9607843), (float) (0.5019608),
                    (float) (1));
    }

    /**
     * Replaces the colour the builder gave; alpha, set separately from ni1List, is left untouched.
     */
    void nebulaGlow1Color(String color) {
        // NEBULA1 COLOR -----------------------------------
        if (color.equals("White"))
            nebulaGlow1.setColor((float) (1), (float) (1), (float) (1));
        if (color.equals("Red"))
            nebulaGlow1.setColor((float) (1), (float) (0.5019608),
                    (float) (0.5019608));
        if (color.equals("Orange"))
            nebulaGlow1.setColor((float) (1), (float) (0.7254902),
                    (float) (0.5019608));
        if (color.equals("Yellow"))
            nebulaGlow1.setColor((float) (1), (float) (0.99607843),
                    (float) (0.5019608));
        if (color.equals("Green"))
            nebulaGlow1.setColor((float) (0.5019608), (float) (1),
                    (float) (0.56078434));
        if (color.equals("Aqua"))
            nebulaGlow1.setColor((float) (0.5019608), (float) (1),
                    (float) (0.79607844));
        if (color.equals("Cyan"))
            nebulaGlow1.setColor((float) (0.5019608), (float) (0.9607843),
                    (float) (1));
        if (color.equals("Blue"))
            nebulaGlow1.setColor((float) (0.67058825), (float) (0.7411765),
                    (float) (1));
        if (color.equals("Purple"))
            nebulaGlow1.setColor((float) (0.9607843), (float) (0.5019608),
                    (float) (1));
    }

    /**
     * Same table on the second glow, fed from nc2List.
     */
    void nebulaGlow2Color(String color) {
        // NEBULA2 COLOR -----------------------------------
        if (color.equals("White"))
            nebulaGlow2.setColor((float) (1), (float) (1), (float) (1));
        if (color.equals("Red"))
            nebulaGlow2.setColor((float) (1), (float) (0.5019608),
                    (float) (0.5019608));
        if (color.equals("Orange"))
            nebulaGlow2.setColor((float) (1), (float) (0.7254902),
                    (float) (0.5019608));
        if (color.equals("Yellow"))
            nebulaGlow2.setColor((float) (1), (float) (0.99607843),
                    (float) (0.5019608));
        if (color.equals("Green"))
            nebulaGlow2.setColor((float) (0.5019608), (float) (1),
                    (float) (0.56078434));
        if (color.equals("Aqua"))
            nebulaGlow2.setColor((float) (0.5019608), (float) (1),
                    (float) (0.79607844));
        if (color.equals("Cyan"))
            nebulaGlow2.setColor((float) (0.5019608), (float) (0.9607843),
                    (float) (1));
        if (color.equals("Blue"))
            nebulaGlow2.setColor((float) (0.67058825), (float) (0.7411765),
                    (float) (1));
        if (color.equals("Purple"))
            nebulaGlow2.setColor((float) (0.9607843), (float) (0.5019608),
                    (float) (1));
    }

    /**
     * scene1 makes the rings from ring.png and scene2 from ring1.png; the tint applies to
     * whichever the current builder made.
     */
    void ringsColor(String color) {
        // RINGS COLOR -----------------------------------
        if (color.equals("White"))
            rings.setColor((float) (1), (float) (1), (float) (1));
        if (color.equals("Red"))
            rings.setColor((float) (1), (float) (0.5019608),
                    (float) (0.5019608));
        if (color.equals("Orange"))
            rings.setColor((float) (1), (float) (0.7254902),
                    (float) (0.5019608));
        if (color.equals("Yellow"))
            rings.setColor((float) (1), (float) (0.99607843),
                    (float) (0.5019608));
        if (color.equals("Green"))
            rings.setColor((float) (0.5019608), (float) (1),
                    (float) (0.56078434));
        if (color.equals("Aqua"))
            rings.setColor((float) (0.5019608), (float) (1), (float) (0.79607844));
        if (color.equals("Cyan"))
            rings.setColor((float) (0.5019608), (float) (0.9607843),
                    (float) (1));
        if (color.equals("Blue"))
            rings.setColor((float) (0.67058825), (float) (0.7411765),
                    (float) (1));
        if (color.equals("Purple"))
            rings.setColor((float) (0.9607843), (float) (0.5019608),
                    (float) (1));
    }

    /**
     * Rebuilds the whole scene from preferences. With a key it only posts itself, with a null key,
     * to the engine's update thread and returns; with a null key it does the work at once on the
     * calling thread. Each rebuild makes fresh sprites instead of adjusting the old ones, so the
     * builders' values are the starting point before the stored settings are applied.
     */
    @Override
    public void onSharedPreferenceChanged(final SharedPreferences prefs, String key) {
        // A change from the settings screen arrives on the UI thread, so the rebuild is handed to
        // the engine's update thread, where no update runs over the scene while it is rebuilt.
        if (key != null) {
            mEngine.runOnUpdateThread(new Runnable() {
                @Override
                public void run() {
                    onSharedPreferenceChanged(prefs, null);
                }
            });
            return;
        }
        // Read again here rather than taken from theme, so a posted rebuild sees the latest stored
        // value.
        String t = prefs.getString("themeList", "Cosmic Birth");

        if (scene != null) {
            // Empties both the engine's current scene and the field's scene, so the old sprites
            // stop being drawn and updated before the new ones exist.
            mEngine.getScene().detachChildren();
            scene.detachChildren();
            // Stays null if the stored theme is neither name, because both checks below fail.
            scene = null;
        }

        if (t.equals("Cosmic Birth"))
            scene = scene1();
        if (t.equals("Gas Nebula"))
            scene = scene2();

        // Each string must be one of the names the checks and helpers test for; any other value
        // skips that setting.
        String ac = prefs.getString("atmosphereList", "Cyan");
        String cc = prefs.getString("cloudList", "White");
        String lc = prefs.getString("landList", "Blue");
        String nc1 = prefs.getString("nc1List", "Cyan");
        String nc2 = prefs.getString("nc2List", "Yellow");
        String ni1 = prefs.getString("ni1List", "Low");
        String ni2 = prefs.getString("ni2List", "Very Low");
        String sc = prefs.getString("sunList", "Orange");
        String ss = prefs.getString("sunSizeList", "Medium");
        String rc = prefs.getString("ringList", "White");

        // The colour helpers act on whatever sprites the builder just stored in the fields, so
        // they have to run after scene1 or scene2.
        atmosphereColor(ac);
        cloudsColor(cc);
        landColor(lc);
        // Strength names map to alpha: Very Low 0.15, Low 0.3, Medium 0.5, High 0.75. An unknown
        // name keeps the builder's alpha, 0.3 or 0.4 for the first glow and 0.3 or 0.5 for the
        // second.
        if (ni1.equals("Low"))
            nebulaGlow1.setAlpha(0.3f);
        if (ni1.equals("Medium"))
            nebulaGlow1.setAlpha(0.5f);
        if (ni1.equals("High"))
            nebulaGlow1.setAlpha(0.75f);
        if (ni1.equals("Very Low"))
            nebulaGlow1.setAlpha(0.15f);
        if (ni2.equals("Low"))
            nebulaGlow2.setAlpha(0.3f);
        if (ni2.equals("Medium"))
            nebulaGlow2.setAlpha(0.5f);
        if (ni2.equals("High"))
            nebulaGlow2.setAlpha(0.75f);
        if (ni2.equals("Very Low"))
            nebulaGlow2.setAlpha(0.15f);
        nebulaGlow1Color(nc1);
        nebulaGlow2Color(nc2);
        sunRayColor(sc);
        Ray1Color(sc);
        Ray2Color(sc);
        // Sun size sets both Ray sprites and both fader sprites together; Medium gives rays 0.9
        // and glows 1.5. These run before setScene, so each Ray's first update captures this scale
        // as its base.
        if (ss.equals("Small")) {
            Ray2.setScale(0.6f);
            Ray1.setScale(0.6f);
            sunBack.setScale(1);
            sunRay.setScale(1);
        }
        if (ss.equals("Medium")) {
            Ray2.setScale(0.90000004f);
            Ray1.setScale(0.90000004f);
            sunBack.setScale(1.5f);
            sunRay.setScale(1.5f);
        }
        if (ss.equals("Large")) {
            Ray2.setScale(1.2f);
            Ray1.setScale(1.2f);
            sunBack.setScale(2);
            sunRay.setScale(2);
        }
        ringsColor(rc);
        // In landscape the new scene takes the scale that onConfigurationChanged gave the old one.
        if (mode == 1) {
            // Unlike onConfigurationChanged this does not reset the scale first; a new Scene
            // starts at scale 1, so the result matches.
            scene.setScaleX(scene.getScaleX() / screenRatio);
            scene.setScaleY(scene.getScaleY() * screenRatio);
        }
        // Only now is the new scene shown; until this line the engine still holds the old, emptied
        // scene.
        mEngine.setScene(scene);
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        // Passes this service as the offsets listener, so home-screen scrolling reaches
        // offsetsChanged.
        return new MyBaseWallpaperGLEngine(this);
    }

    /**
     * A sprite that moves itself a fixed step each update, left and slightly down, and wraps back
     * to the right side once it is well past the left edge.
     */
    class Asteriod extends Sprite {
        private final PhysicsHandler physics = new PhysicsHandler(this);
        /**
         * speed is the live step per update; setSpeed is the base that each wrap restores before
         * adding a random change.
         */
        float speed;
        float setSpeed;
        int jitter;
        /**
         * Base height for respawns; jitter is added to it.
         */
        float range;
        Random ran;

        public Asteriod(final float pX, final float pY, final float pWidth,
                        final float pHeight, final TextureRegion pTextureRegion) {
            super(pX, pY, pWidth, pHeight, pTextureRegion);
            this.registerUpdateHandler(this.physics);
            speed = 0.1f;
            ran = new Random();
        }

        /**
         * Sets both the current speed and the base used on each respawn.
         */
        void speed(float s) {
            speed = s;
            setSpeed = s;
        }

        /**
         * Must be called before the first wrap, or the sprite reappears near height 0.
         */
        void setRange(float f) {
            range = f;
        }

        @Override
        protected void onManagedUpdate(float pSecondsElapsed) {
            // pSecondsElapsed plays no part in the step, so the distance is per update; the
            // vertical part is the horizontal step times a fixed factor, so all asteroids move at
            // the same angle.
            setPosition(this.getX() - speed, this.getY() + speed * 0.21364819f);
            // At scale 2 a 256-wide sprite is drawn from x - 128 to x + 384, so once x is below
            // -384 it lies wholly past the left edge.
            if (getX() < 0 - 256 - 128) {
                // jitter is 0 to 4 pixels below range or 0 to 19 above, each chosen half the time.
                if (Math.random() < 0.5)
                    jitter = ran.nextInt(5);
                else
                    jitter = -ran.nextInt(20);
                // Reappears half a region width beyond the right edge; for a 480-wide screen and a
                // 256 region at x 608.
                setPosition(screenX + getTextureRegion().getWidth() / 2, range
                        + jitter);
                speed = setSpeed;
                // The new speed is the base minus 0.00 to 0.09 or plus 0.00 to 0.19; with base 0.2
                // it lands between 0.11 and 0.39.
                if (ran.nextInt(2) == 0)
                    speed -= ran.nextInt(10) / 100.0f;
                else
                    speed += ran.nextInt(20) / 100.0f;
            }
            // super runs the registered update handlers after the manual move.
            super.onManagedUpdate(pSecondsElapsed);
        }
    }

    /**
     * Counterpart of Asteriod for scene2: moves right and up and wraps from past the right edge
     * back to the left at a random height.
     */
    class Asteriod1 extends Sprite {
        private final PhysicsHandler physics = new PhysicsHandler(this);
        float speed;
        float setSpeed;
        Random ran;

        public Asteriod1(final float pX, final float pY, final float pWidth,
                         final float pHeight, final TextureRegion pTextureRegion) {
            super(pX, pY, pWidth, pHeight, pTextureRegion);
            this.registerUpdateHandler(this.physics);
            speed = 0.1f;
            ran = new Random(System.nanoTime());
        }

        void speed(float s) {
            speed = s;
            setSpeed = s;
        }

        @Override
        protected void onManagedUpdate(float pSecondsElapsed) {
            setPosition(this.getX() + speed, this.getY() - speed * 0.21364819f);
            // Wraps when x exceeds screenX + 384; at scale 2 the 512-wide image, drawn from x -
            // 128, then lies wholly beyond the right edge.
            if (getX() > screenX + 256 + 128) {
                // Restarts at x -256 and a random y from 0 to screenY - 257; screenY must be above
                // 256, as Random.nextInt rejects a bound of zero or less. Speed then gets the same
                // random change as in Asteriod.
                setPosition(0 - 256, ran.nextInt((int) (screenY - 256)));
                speed = setSpeed;
                if (ran.nextInt(2) == 0)
                    speed -= ran.nextInt(10) / 100.0f;
                else
                    speed += ran.nextInt(20) / 100.0f;
            }
            super.onManagedUpdate(pSecondsElapsed);
        }
    }

    /**
     * A sprite whose own PhysicsHandler, sunPhysics, carries the angular velocity the builders
     * set, so a Sun turns steadily about its centre.
     */
    class Sun extends Sprite {
        private final PhysicsHandler sunPhysics = new PhysicsHandler(this);

        public Sun(final float pX, final float pY, final float pWidth,
                   final float pHeight, final TextureRegion pTextureRegion) {
            super(pX, pY, pWidth, pHeight, pTextureRegion);
            this.registerUpdateHandler(this.sunPhysics);
        }

        @Override
        protected void onManagedUpdate(float pSecondsElapsed) {
            super.onManagedUpdate(pSecondsElapsed);
        }
    }

    /**
     * A sprite that turns through rayPhysics and reshapes its scale from its own rotation each
     * update.
     */
    class Ray extends Sprite {
        private final PhysicsHandler rayPhysics = new PhysicsHandler(this);
        /**
         * Base scale captured at the first update; 0 means not yet captured.
         */
        float scale = 0;

        public Ray(final float pX, final float pY, final float pWidth,
                   final float pHeight, final TextureRegion pTextureRegion) {
            super(pX, pY, pWidth, pHeight, pTextureRegion);
            this.registerUpdateHandler(this.rayPhysics);
        }

        @Override
        protected void onManagedUpdate(float pSecondsElapsed) {
            // Captured once, so the setScale below does not feed into later frames; a base of 0
            // would be read again each frame.
            if (scale == 0)
                scale = this.getScaleX();
            // X scale is base times cos of the rotation value and Y scale base times sin of it; at
            // rotation 0 with base 0.9 this gives X 0.9 and Y 0, and both swing between -0.9 and
            // 0.9 as rotation grows.
            setScale(scale * (float) Math.cos(this.getRotation()), scale
                    * (float) Math.sin(this.getRotation()));
            super.onManagedUpdate(pSecondsElapsed);
        }
    }

    /**
     * A sprite that pulses its own alpha between 0.6 and 1 in steps of 0.005 per update and can
     * turn by speed each update. fade 0 means falling and 1 rising; from alpha 1 it falls for
     * about 80 updates, then rises for about 80.
     */
    class faderSprite extends Sprite {
        int fade = 0;
        int rotate = 0;
        float speed = 0.0f;

        public faderSprite(final float pX, final float pY, final float pWidth,
                           final float pHeight, final TextureRegion pTextureRegion) {
            super(pX, pY, pWidth, pHeight, pTextureRegion);
        }

        /**
         * Degrees added or subtracted per update, depending on the rotate mode.
         */
        void setSpeed(float s) {
            speed = s;
        }

        /**
         * Selects the rotation mode: 1 adds speed each update, 2 subtracts it, any other value
         * leaves rotation alone. Calls with an int reach this method, while a float argument still
         * reaches Sprite's setRotation.
         */
        void setRotation(int type) {
            rotate = type;
        }

        /**
         * Sets fade to 2, which the first update turns into 1; see onManagedUpdate.
         */
        void fadeOff() {
            fade = 2;
        }

        @Override
        protected void onManagedUpdate(float pSecondsElapsed) {
            // Falling phase: while fade is 0 and alpha is above 0.6 the alpha drops; any other
            // state switches fade to 1.
            if (this.getAlpha() > 0.6f && (fade == 0))
                this.setAlpha(this.getAlpha() - 0.005f);
            else
                fade = 1;
            // Rising phase: while fade is 1 and alpha is below 1 it climbs; otherwise fade returns
            // to 0. Both checks run each update, so on the update that ends a fall the alpha
            // already rises one step.
            if (this.getAlpha() < 1.0f && (fade == 1))
                this.setAlpha(this.getAlpha() + 0.005f);
            else
                fade = 0;
            // getRotation plus a float picks Sprite's float setRotation, not the int overload
            // above.
            if (rotate == 1)
                this.setRotation(this.getRotation() + speed);
            if (rotate == 2)
                this.setRotation(this.getRotation() - speed);
            super.onManagedUpdate(pSecondsElapsed);
        }
    }

    /**
     * The wallpaper engine that hosts the GL surface: it draws the AndEngine engine through a
     * RenderSurfaceView renderer, redraws continuously, relays tap and drop commands and page
     * offsets to the service, and ties the AndEngine engine's pause state to this engine's onPause
     * and onResume.
     */
    protected class MyBaseWallpaperGLEngine extends GLWallpaperService.GLEngine {

        private IOffsetsChanged mOffsetsChangedListener = null;
        private RenderSurfaceView.Renderer mRenderer;

        public MyBaseWallpaperGLEngine(
                final IOffsetsChanged pOffsetsChangedListener) {
            super();

            this.setEGLConfigChooser(false);

            // Needs Planet.this.mEngine already set by onLoadEngine, since the renderer draws that
            // engine.
            this.mRenderer = new RenderSurfaceView.Renderer(Planet.this.mEngine);

            this.setRenderer(this.mRenderer);
            // Continuous mode redraws every frame, so the self-moving sprites keep animating
            // without any redraw requests.
            this.setRenderMode(RENDERMODE_CONTINUOUSLY);

            // Kept so onOffsetsChanged can forward page offsets; a null listener is checked there.
            this.mOffsetsChangedListener = pOffsetsChangedListener;
        }

        @Override
        public android.os.Bundle onCommand(String pAction, int pX, int pY,
                                           int pZ, Bundle pExtras, boolean pResultRequested) {
            // Taps and drops go to the service's handlers, and onTap here does nothing; the
            // command is then passed on unchanged to the base class for its result.
            if (pAction.equals(android.app.WallpaperManager.COMMAND_TAP))
                Planet.this.onTap(pX, pY);
            else if (pAction
                    .equals(android.app.WallpaperManager.COMMAND_DROP)) {
                Planet.this.onDrop(pX, pY);
            }

            return super.onCommand(pAction, pX, pY, pZ, pExtras,
                    pResultRequested);
        }

        @Override
        public void onResume() {
            // Resumes the GL surface first, then the AndEngine engine and the service.
            super.onResume();
            Planet.this.getEngine().onResume();
            Planet.this.onResume();
        }

        @Override
        public void onPause() {
            // Pauses in the same order as onResume: GL surface, AndEngine engine, then the
            // service.
            super.onPause();
            Planet.this.getEngine().onPause();
            Planet.this.onPause();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Drops this engine's reference to the renderer after the base class has been torn
            // down.
            this.mRenderer = null;
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset,
                                     float xOffsetStep, float yOffsetStep, int xPixelOffset,
                                     int yPixelOffset) {
            // The base class handles the offsets first, then the listener; with a null listener
            // only the base handling runs.
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
                    xPixelOffset, yPixelOffset);
            if (this.mOffsetsChangedListener != null) {
                this.mOffsetsChangedListener.offsetsChanged(xOffset, yOffset,
                        xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
            }
        }
    }

    /**
     * Pans the whole scene horizontally as the home screen scrolls, only in portrait: x = 140 *
     * (xOffsetStep - xOffset). With five pages, step 0.25, the first page gives 35 and the last
     * -105, a 140-pixel sweep; y is kept, and scene must exist when this is called.
     */
    @Override
    public void offsetsChanged(float xOffset, float yOffset, float xOffsetStep,
                               float yOffsetStep, int xPixelOffset, int yPixelOffset) {
        if (mode == 0)
            scene.setPosition(-xOffset * 140 + 140 * xOffsetStep, scene.getY());
    }
}
