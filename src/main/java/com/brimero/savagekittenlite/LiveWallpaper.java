/*
 * Runs the wallpaper: it builds a fixed logical screen, loads the packed sprite texture, creates a
 * three-layer scene and drives SpriteManager, Hud and TouchState from a per-frame handler. The
 * overridden hooks build the engine options, load resources, create the scene and populate it.
 * Populating also reads the saved settings into GameState. Surface changes and resume both call
 * updateLayout, which recomputes the 480x800 or 800x480 logical size, the display scale and the
 * layout offsets. Shared values live in GameState, which Settings edits and saves under the same
 * preference keys.
 */
package com.brimero.savagekittenlite;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

public class LiveWallpaper extends org.andengine.d.b.a.a {
    public static int frameCount = 0;
    GameState config = GameState.getInstance();
    SpriteManager spriteManager = SpriteManager.getInstance();
    Hud hud = Hud.getInstance();
    public Display display;
    public static int displayWidth;
    public static int displayHeight;
    private final String textureName = "savage";
    public static float frameDelta = 0.1f;
    private long lastFrameTime = System.currentTimeMillis();
    org.andengine.c.e.a fpsLogger;
    private org.andengine.b.a.a_2 camera;
    private org.andengine.opengl.c.a.a.a_2 textureAtlas;
    private org.andengine.opengl.c.c.c atlasRegion;
    public static String appVersion;
    public LevelLoader regionList = new LevelLoader();

    /**
     * Derives scale as logical over physical pixels. Example: a 1080x1920 portrait display gives
     * scaleX = 480/1080 ≈ 0.444 and scaleY = 800/1920 ≈ 0.417. display and camera are created
     * here, and updateLayout uses both without null checks, so this must run before any layout
     * update.
     */
    @Override
    public org.andengine.b.c.b a() {
        // versionCode holds the installed versionCode, or 0 if the lookup fails. It is later compared
        // with the stored "sAppVersion".
        GameState.getInstance().versionCode = getVersionCode(this);
        GameState.getInstance().prefFile = getString(R.string.pref_file);

        // config.landscape is set by the surface-change handler when the surface is wider than tall,
        // and it switches the logical size to landscape.
        if (!config.landscape) {
            GameState.getInstance().screenWidth = 480;
            GameState.getInstance().screenHeight = 800;
        }

        if (config.landscape) {
            GameState.getInstance().screenWidth = 800;
            GameState.getInstance().screenHeight = 480;
        }

        display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        displayWidth = display.getWidth();
        displayHeight = display.getHeight();
        GameState.getInstance().scaleX = (float) GameState.getInstance().screenWidth / displayWidth;
        GameState.getInstance().scaleY = (float) GameState.getInstance().screenHeight / displayHeight;
        camera = new org.andengine.b.a.a_2(0, 0, GameState.getInstance().screenWidth, GameState.getInstance().screenHeight);
        camera.a(true);
        org.andengine.b.c.b engineOptions = new org.andengine.b.c.b(true, org.andengine.b.c.e.PORTRAIT_FIXED,
                new org.andengine.b.c.a.c(GameState.getInstance().screenWidth, GameState.getInstance().screenHeight), camera);
        engineOptions.c().a(false);
        return engineOptions;
    }

    /**
     * Each entry of the region list read from "savage.txt" becomes one region of the 1024x1024
     * "savage.png" atlas, appended to GameState.textures in file order. Order matters:
     * SpriteManager takes the two backgrounds from indices 6 and 7, so the list needs at least
     * eight entries.
     */
    @Override
    public void a(org.andengine.f.a.a_2 pOnCreateResourcesCallback) throws Exception {
        textureAtlas = new org.andengine.opengl.c.a.a.a_2(m(), 1024, 1024, org.andengine.opengl.c.f.f);
        atlasRegion = org.andengine.opengl.c.a.a.b.a(textureAtlas, this, textureName + ".png", 0, 0);

        regionList.load(this, textureName +".txt");

        m_2.h().a(textureAtlas);

        for (int i = 0; i < regionList.size(); i++) {
            LevelLoader.Entry entry = regionList.get(i);
            GameState.getInstance().textures.add(new org.andengine.opengl.c.c.c(atlasRegion.a(), entry.left, entry.top, entry.width, entry.height));
        }

        // The callback is invoked only after all regions are in GameState.textures.
        pOnCreateResourcesCallback.a();

    }

    @Override
    public void a(org.andengine.f.a.b pOnCreateSceneCallback) throws Exception {
        Log.i(">>>>>>>>>>>>>>>>", "onCreateScene");


        this.fpsLogger = new org.andengine.c.e.a();
        m_2.a(this.fpsLogger);

        GameState.getInstance().scene = new org.andengine.c.b.e();
        GameState.getInstance().scene.b(false);

        GameState.getInstance().backLayer = new org.andengine.c.a_2();
        GameState.getInstance().overlayLayer = new org.andengine.c.a_2();
        GameState.getInstance().frontLayer = new org.andengine.c.a_2();

        // The layers are attached back, overlay, front. SpriteManager puts the backgrounds on
        // backLayer, while CloudLayer and the Hud are given frontLayer.
        GameState.getInstance().scene.c(GameState.getInstance().backLayer);
        GameState.getInstance().scene.c(GameState.getInstance().overlayLayer);
        GameState.getInstance().scene.c(GameState.getInstance().frontLayer);

        pOnCreateSceneCallback.a(GameState.getInstance().scene);

    }

    @Override
    public void a(org.andengine.c.b.e pScene, org.andengine.f.a.c pOnPopulateSceneCallback) throws Exception {
        Log.i(">>>>>>>>>>>>>>>>", "onPopulateScene");

        // Sprites and HUD are created before updateLayout, which calls SpriteManager.prepare and
        // Hud.update.
        spriteManager.createSprites(l());
        hud.init(GameState.getInstance().frontLayer, l());
        addFrameUpdater(pScene);
        updateLayout();

        // loading the preferences
        SharedPreferences prefs = this.getSharedPreferences(GameState.getInstance().prefFile, MODE_PRIVATE);
        // These keys are the ones Settings.onPause writes. The defaults apply while the file has
        // none of them, for example on first run.
        GameState.getInstance().showSettingsButton = prefs.getBoolean("sSettingsShortcut", true);
        GameState.getInstance().touchEnabled = prefs.getBoolean("sTouch", true);
        GameState.getInstance().storedVersionCode = prefs.getInt("sAppVersion", 0);
        GameState.getInstance().buttonY = prefs.getInt("sButtonPlacement", 60);
        GameState.getInstance().buttonTransparent = prefs.getBoolean("sSettingsButtonTransparent", true);
        GameState.getInstance().buttonStyle = prefs.getInt("sCurSettingsButton", 0);
        // A stored version that differs from the current versionCode (first run, or after an
        // update) forces showSettingsButton on. Settings stores the current code when it is next opened
        // and paused.
        if (GameState.getInstance().storedVersionCode != GameState.getInstance().versionCode) {
            GameState.getInstance().showSettingsButton = true;
        }

        // Refreshed after the preferences are read, so visibility follows the loaded settings.
        spriteManager.updateSprites();
        hud.refresh();
        pOnPopulateSceneCallback.a();
    }

    private void addFrameUpdater(org.andengine.c.b.e pScene) {
        pScene.a(new org.andengine.b.b.c() {
            @Override
            public void a(float secondsElapsed) {
                // lastFrameTime briefly holds the gap in milliseconds since the previous frame
                // ended, and is reset to a timestamp at the end. A 33 ms gap gives frameDelta
                // 0.033. A 0 ms gap keeps the previous delta. A gap over 700 ms, such as the first
                // frame after a long stall, becomes 0.04 so motion does not jump.
                lastFrameTime = System.currentTimeMillis() - lastFrameTime;

                if (lastFrameTime > 0) {
                    frameDelta = lastFrameTime * 0.001f;
                }

                if (frameDelta > 0.7f) {
                    frameDelta = 0.04f;
                }

                //update touch state
                TouchState.getInstance().updateInput();

                hud.updateDisplay();

                // settingsButtonReleased is set by TouchState.updateInput above, so that call has
                // to come first.
                if (TouchState.getInstance().settingsButtonReleased) {
                   openSettings(Settings.class);
                }
                spriteManager.updateLayers();

                // The one-frame flags and the touch action are cleared only after every update in
                // this frame has run, so each update sees the same input. After an "up" action the
                // stored position is also reset to 0,0.
                TouchState.getInstance().pressed = false;
                TouchState.getInstance().released = false;
                if (org.andengine.d.b.a.a.touchAction.equals("up")) {
                    org.andengine.d.b.a.a.touchX = 0;
                    org.andengine.d.b.a.a.touchY = 0;
                }
                org.andengine.d.b.a.a.touchAction = "none";
                lastFrameTime = System.currentTimeMillis();
            }
        });
    }

    /**
     * On resume the layout is recomputed from the current display and TouchState.state is set back
     * to 0.
     */
    @Override
    public void b() {
        Log.i(">>>>>>>>>>>>>>>>", "onResume");
        super.b();
        n_2 = false;
        k().b();
        updateLayout();
        TouchState.getInstance().state = 0;
    }

    /**
     * A surface wider than tall is landscape. A square or taller one is portrait, so 1920x1080
     * gives 800x480 logical units and 1080x1920 gives 480x800.
     */
    @Override
    public void a(final org.andengine.opengl.util.c pGLState, int pWidth, int pHeight) {
        config.landscape = false;
        if (pWidth > pHeight) {
            config.landscape = true;
        }

        updateLayout();
    }

    @Override
    protected void c() {
        super.c();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The resource hook appends to GameState.textures, so clearing here keeps a later load
        // from leaving stale regions at the fixed indices SpriteManager uses.
        GameState.getInstance().textures.clear();
        regionList.clear();
    }

    /**
     * Returns the installed versionCode, or 0 when the package lookup fails. As a side effect it
     * stores versionName in the static appVersion, which the About dialog in Settings shows.
     */
    static int getVersionCode(Context context) {
        String pkg = context.getPackageName();
        int ver = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg, 0);
            ver = info.versionCode;
            appVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // the version stays 0
        }
        return ver;
    }

    public void openSettings(Class<?> activityClass) {
        Intent settings = new Intent(getBaseContext(), activityClass);
        settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(settings);
    }

    /**
     * Recomputes logical size and scale as the options hook does, then sets the offsets: portrait
     * uses offsetX -160, landscape uses offsetY 160. Example: a 1920x1080 landscape display gives
     * scaleX = 800/1920 ≈ 0.417 and scaleY = 480/1080 ≈ 0.444.
     */
    private void updateLayout() {
        if (!config.landscape) {
            GameState.getInstance().screenWidth = 480;
            GameState.getInstance().screenHeight = 800;
        }

        if (config.landscape) {
            GameState.getInstance().screenWidth = 800;
            GameState.getInstance().screenHeight = 480;
        }

        displayWidth = display.getWidth();
        displayHeight = display.getHeight();
        GameState.getInstance().scaleX = (float) GameState.getInstance().screenWidth / displayWidth;
        GameState.getInstance().scaleY = (float) GameState.getInstance().screenHeight / displayHeight;
        camera.a(0, 0, GameState.getInstance().screenWidth, GameState.getInstance().screenHeight);

        camera.a(400, 400);
        if (!config.landscape) {
            GameState.getInstance().offsetX = -160;
            GameState.getInstance().offsetY = 0;
        }

        if (config.landscape) {
            GameState.getInstance().offsetX = 0;
            GameState.getInstance().offsetY = 160;
        }

        if (spriteManager != null) {
            spriteManager.prepare();
        }

        if (hud != null) {
            hud.update();
        }

    }

}
