/*
 * Plays Android's wallpaper host: it builds the LiveWallpaper service with Robolectric, creates
 * its engine and calls the engine callbacks in the host's order. Frames run only while the main
 * looper is idled, so frames() is the clock that every test advances. Touches are passed in
 * logical units and divided by GameState's scale, which the surface call sets, to get display
 * pixels.
 */
package com.brimero.savagekittenlite;

import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/** Plays Android's wallpaper host for the tests and the start command. */
class WallpaperHost {
    final ServiceController<LiveWallpaper> service;
    final WallpaperService.Engine engine;

    /** Starts the wallpaper as the host does: create, engine, surface created and changed, visible. */
    WallpaperHost() {
        service = Robolectric.buildService(LiveWallpaper.class).create();
        engine = service.get().onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        surface(LiveWallpaper.displayWidth, LiveWallpaper.displayHeight);
        engine.onVisibilityChanged(true);
    }

    /**
     * A new surface size is what sets GameState's size, offsets, scale and landscape layout, as
     * the wide-surface test checks.
     */
    void surface(int width, int height) {
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, width, height);
    }

    /** Lets the main looper, and so the frames, run for this long. */
    static void frames(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Hands the engine a touch at a logical point, in the display's pixels as the host would. */
    void touch(int action, float logicalX, float logicalY) {
        GameState game = GameState.getInstance();
        long now = SystemClock.uptimeMillis();
        // Dividing by the scale gives the display pixels: with a scaleX of 2, for example, a
        // logical x of 400 is sent as 200. The down time and the event time are the same moment.
        engine.onTouchEvent(MotionEvent.obtain(now, now, action, logicalX / game.scaleX, logicalY / game.scaleY, 0));
    }

    /** A tap: down, a frame, up, a frame. */
    void tap(float logicalX, float logicalY) {
        // The 50 ms of frames between down and up let the engine handle the press before the
        // release arrives.
        touch(MotionEvent.ACTION_DOWN, logicalX, logicalY);
        frames(50);
        touch(MotionEvent.ACTION_UP, logicalX, logicalY);
        frames(50);
    }

    void destroy() {
        // Hides the engine first, which stops frames, as the resume test shows, before the service
        // is destroyed.
        engine.onVisibilityChanged(false);
        service.destroy();
    }

    /** Every sprite below the entity that shows the region with this index. */
    static List<org.andengine.c.d.a_2> sprites(org.andengine.c.a_2 entity, int region) {
        List<org.andengine.c.d.a_2> found = new ArrayList<org.andengine.c.d.a_2>();
        if (entity instanceof org.andengine.c.d.a_2
                && GameState.getInstance().textures.indexOf(((org.andengine.c.d.a_2) entity).region) == region) {
            found.add((org.andengine.c.d.a_2) entity);
        }
        for (org.andengine.c.a_2 child : entity.children) {
            found.addAll(sprites(child, region));
        }
        return found;
    }

    /** The app keeps its state in singletons and statics, which outlive a test: each test starts anew. */
    static void reset() throws Exception {
        for (Class<?> type : new Class<?>[] {GameState.class, Hud.class, SpriteManager.class, CatController.class,
                ParticleSystem.class, TouchState.class}) {
            // Each listed class must declare a static field named instance; getDeclaredField
            // throws otherwise, so the test fails before it starts.
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        LiveWallpaper.touchAction = "none";
        LiveWallpaper.appVersion = null;
        GameScene.tilt = 0;
        GameScene.timer = -1;
    }
}
