/*
 * Starts the wallpaper through WallpaperHost the way Android's host would, lets the main looper
 * run in timed slices so frames happen, and then checks what lands in GameState, Hud,
 * CatController, ParticleSystem, CloudSpawner and GameScene. The wallpaper reads stored settings
 * from the shared preference file while the host is being built, so every store call has to come
 * before new WallpaperHost(). Each test clears the singletons and statics first, so one test's
 * objects never reach the next. The last test calls LevelLoader directly on split.txt, without a
 * running wallpaper.
 */
package com.brimero.savagekittenlite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wallpaper as the host starts it, then the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {
    /**
     * The Robolectric application, whose preference file is the one the wallpaper reads when it
     * starts.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void reset() throws Exception {
        // Leaves GameState, Hud and the other singletons null, so the next new WallpaperHost
        // builds them again from the stored preferences.
        WallpaperHost.reset();
    }

    /**
     * Writes one setting into the file named by R.string.pref_file, the same file the start-up
     * test shows being applied. Only Boolean and Integer values are handled: any other type fails
     * the Integer cast with a ClassCastException. commit writes synchronously, so the value is
     * already stored when a host is started on the next line.
     */
    private void store(String key, Object value) {
        android.content.SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.pref_file), 0).edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else editor.putInt(key, (Integer) value);
        editor.commit();
    }

    private static TouchButton button() {
        // buttons is indexed by GameState.buttonStyle, so style 1 selects buttons[1].
        return Hud.getInstance().buttons[GameState.getInstance().buttonStyle];
    }

    /** Each loaded region as "left top width height", in index order. */
    private static List<String> regions() {
        List<String> regions = new ArrayList<String>();
        // Walks the list in index order, so two calls compare equal only when the same regions
        // were loaded in the same order.
        for (org.andengine.opengl.c.c.c region : GameState.getInstance().textures) {
            regions.add(region.left + " " + region.top + " " + region.width + " " + region.height);
        }
        return regions;
    }

    private static Intent startedActivity() {
        // Removes and returns the next start that Robolectric recorded, or null when none is
        // pending, so each start is seen only once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void startLoadsTheAtlasBuildsTheSceneAndAppliesStoredSettings() {
        store("sAppVersion", 1); // the manifest's versionCode: no version notice
        store("sCurSettingsButton", 1);
        store("sButtonPlacement", 350);
        store("sTouch", false);
        // The constructor runs the whole start sequence, so it reads the four values stored above.
        new WallpaperHost();

        GameState game = GameState.getInstance();
        // Twenty regions are loaded, and the last one, index 19, is checked by two of its fields.
        assertEquals(20, game.textures.size());
        assertEquals(256, game.textures.get(19).left);
        assertEquals(48, game.textures.get(19).height);
        // backgrounds, particle, kitten, blocks, eyelids, body, head, eyes, mouth, clouds, overlay, drifting clouds, HUD
        int[] regions = {6, 7, 3, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 0, 1, 2};
        // counts[i] is the number of sprites that show regions[i]: for example, regions[2] is 3
        // with 35 sprites, and regions[14] is 19 with 5.
        int[] counts = {1, 1, 35, 1, 1, 1, 1, 1, 1, 2, 1, 1, 1, 1, 5, 1, 1, 1};
        for (int i = 0; i < regions.length; i++) {
            // sprites walks the whole scene tree, so sprites inside nested layers are counted as
            // well.
            assertEquals("sprites of region " + regions[i], counts[i], WallpaperHost.sprites(game.scene, regions[i]).size());
        }
        // The stored sCurSettingsButton of 1 makes a_() true only on buttons[1].
        assertFalse(Hud.getInstance().buttons[0].a_());
        assertTrue(Hud.getInstance().buttons[1].a_());
        // No sSettingsButtonTransparent is stored, and the button's alpha comes out as 0.3; the
        // settings test shows alpha 1 once transparency is turned off.
        assertEquals(0.3f, Hud.getInstance().buttons[1].alpha, 0);
        // j() equals the stored 350 exactly; the settings test shows that j() is the placement
        // plus offsetY, so offsetY is 0 at the default surface.
        assertEquals(350, Hud.getInstance().buttons[1].j(), 0);
        assertFalse(game.touchEnabled);
    }

    @Test
    public void framesMoveParticlesCloudsEyesBlocksAndTilt() {
        new WallpaperHost();
        GameState game = GameState.getInstance();
        ParticleSystem.Particle particle = ParticleSystem.getInstance().particles[0];
        org.andengine.c.d.a_2 leftEye = CatController.getInstance().leftEyes[0];
        org.andengine.c.d.a_2 swayingCloud = WallpaperHost.sprites(game.scene, 17).get(0);
        CloudSpawner.Cloud drifting = CloudSpawner.clouds[0];
        // These are the starting values; after the loop each sprite must have moved away from
        // them.
        float particleY = particle.y, particleAlpha = particle.alpha, driftX = drifting.posX;
        boolean wrapped = false, recycled = false, gust = false, chased = false, blinked = false, blockTilted = false;
        // 1500 slices of 20 ms make 30 s of looper time. Each flag is OR-ed, so it records that
        // its event happened at least once between two slices.
        for (int frame = 0; frame < 1500; frame++) {
            float y = particle.y, x = drifting.posX;
            WallpaperHost.frames(20);
            // A jump of more than 100 within one 20 ms slice is counted as a wrap, not as steady
            // motion.
            wrapped |= Math.abs(particle.y - y) > 100;
            // Any decrease in posX is counted as the cloud having been recycled.
            recycled |= drifting.posX < x;
            gust |= game.wind > 0.5f;
            // (312, 372) is where the left eye rests, as the assertions at the end of this test
            // confirm.
            chased |= leftEye.x != 312 || leftEye.y != 372;
            blinked |= CatController.getInstance().eyelids.a_();
            blockTilted |= WallpaperHost.sprites(game.scene, 9).get(0).rotation != 0 || WallpaperHost.sprites(game.scene, 10).get(0).rotation != 0;
        }
        // This compares the sprite's y with the particle's starting y, so it proves the particle's
        // motion reached its sprite and not just the particle object.
        assertNotEquals(particleY, particle.sprite.y, 0);
        assertNotEquals(particleAlpha, particle.sprite.alpha, 0);
        assertTrue("particles wrap", wrapped);
        // The region 17 sprite was picked before the loop, and its skew must have moved away from
        // 0.
        assertNotEquals(0, swayingCloud.skew, 0);
        assertTrue("wind gusts", gust);
        assertNotEquals(driftX, drifting.sprite.x, 0);
        assertTrue("drifting clouds recycle", recycled);
        assertTrue("eyes leave home toward a particle", chased);
        assertTrue("blinks", blinked);
        assertTrue("blocks tilt", blockTilted);
        // tilt is a static on GameScene, which reset sets back to 0, so a non-zero value here can
        // only have come from these frames.
        assertNotEquals(0, GameScene.tilt, 0);
        // the back layer holds the two backgrounds, then the kitten's torso: its head, then the three tilting layers
        assertEquals(GameScene.tilt, game.backLayer.children.get(2).children.get(1).rotation, 0);

        // with no back-layer particle near, the eyes stay home
        for (ParticleSystem.Particle far : ParticleSystem.getInstance().particles) {
            far.x = 240;
            far.y = 0;
        }
        // After 100 ms the eyes must be back on (312, 372) exactly, because both assertions use
        // zero tolerance.
        WallpaperHost.frames(100);
        assertEquals(312, leftEye.x, 0);
        assertEquals(372, leftEye.y, 0);
    }

    @Test
    public void touchMoveAimsTheEyesAndHoldsTheTiltTargetUnlessTouchIsOff() {
        WallpaperHost host = new WallpaperHost();
        CatController cat = CatController.getInstance();
        // The point is given in logical units, and touch() divides it by scaleX and scaleY before
        // the engine receives it.
        host.touch(MotionEvent.ACTION_MOVE, 470, 790);
        WallpaperHost.frames(20);
        // 20 ms after the move, cooldown reads 2 within 0.1. The touch-off check at the end of
        // this test expects it to be below 0 instead.
        assertEquals(2, cat.cooldown, 0.1);
        assertTrue("the eyes turn to the touch", cat.leftEyes[0].x > 312 && cat.leftEyes[0].y > 372);
        WallpaperHost.frames(500);
        // The sign of tilt follows the side of the screen that was touched: negative after (470,
        // 790), positive after (10, 10).
        assertTrue("tilts toward the touch on the right", GameScene.tilt < 0);
        host.touch(MotionEvent.ACTION_MOVE, 10, 10);
        WallpaperHost.frames(500);
        assertTrue("the eyes turn to the new touch", cat.leftEyes[0].x < 312 && cat.leftEyes[0].y < 372);
        assertTrue("tilts toward the touch on the left", GameScene.tilt > 0);
        // timer is a GameScene static that reset sets to -1, so a positive value means the target
        // is still held.
        assertTrue("the target is held", GameScene.timer > 0);
        // The last touch was 500 + 1600 = 2100 ms ago, which is past the 2 s hold, so timer must
        // have dropped below 0.
        WallpaperHost.frames(1600);
        assertTrue("released after 2 s", GameScene.timer < 0);

        // Written straight into GameState, which is the same field the settings test sees change
        // when the cb_touch preference changes.
        GameState.getInstance().touchEnabled = false;
        host.touch(MotionEvent.ACTION_MOVE, 470, 790);
        WallpaperHost.frames(20);
        // Neither cooldown nor timer is set again by the move, because both are still below 0
        // after it.
        assertTrue("touch off: ignored", cat.cooldown < 0 && GameScene.timer < 0);
    }

    @Test
    public void settingsButtonPressMovesItAndReleaseOpensSettings() {
        WallpaperHost host = new WallpaperHost();
        GameState game = GameState.getInstance();
        TouchButton button = button();
        // Turns the button's i() and j() into a touch point by adding offsetX and subtracting
        // offsetY, then moves 10 further along each axis from that corner.
        float x = button.i(), y = button.j();
        float touchX = x + game.offsetX + 10, touchY = y - game.offsetY + 10;
        host.touch(MotionEvent.ACTION_DOWN, touchX, touchY);
        WallpaperHost.frames(20);
        // While the press is held, both i() and j() are shifted by 2, and no activity has started
        // yet.
        assertEquals(x + 2, button.i(), 0);
        assertEquals(y + 2, button.j(), 0);
        assertNull(startedActivity());
        host.touch(MotionEvent.ACTION_UP, touchX, touchY);
        WallpaperHost.frames(20);
        // On release, i() returns to its old value and Settings is started.
        assertEquals(x, button.i(), 0);
        assertEquals(Settings.class.getName(), startedActivity().getComponent().getClassName());

        // a release counts only when the press began on the button
        host.touch(MotionEvent.ACTION_DOWN, 300, 500);
        WallpaperHost.frames(20);
        host.touch(MotionEvent.ACTION_UP, touchX, touchY);
        WallpaperHost.frames(20);
        // A press that began at (300, 500) never shifts the button, so the release over the button
        // starts nothing.
        assertEquals(x, button.i(), 0);
        assertNull(startedActivity());
    }

    @Test
    public void versionNoticeShowsAndPulsesTheButtonUntilSettingsIsOpenedAndPaused() {
        // No sAppVersion is stored, so the version notice runs and forces the button visible even
        // though the shortcut is stored as off.
        store("sSettingsShortcut", false);
        new WallpaperHost();
        TouchButton button = button();
        // The first sprite of region 2 is the label that goes with the notice in this test and the
        // next.
        org.andengine.c.d.a_2 label = WallpaperHost.sprites(GameState.getInstance().scene, 2).get(0);
        assertTrue("forced visible", button.a_());
        WallpaperHost.frames(100);
        assertTrue(label.a_());
        float scale = button.scale;
        WallpaperHost.frames(100);
        // button.scale changes within 100 ms while the notice is up.
        assertNotEquals("pulses", scale, button.scale, 0);

        // Creating and pausing Settings ends the notice; the settings test shows that the pause
        // stores sAppVersion as 1.
        Robolectric.buildActivity(Settings.class).setup().pause();
        WallpaperHost.frames(100);
        scale = button.scale;
        WallpaperHost.frames(100);
        assertFalse(label.a_());
        // Once the notice has ended, scale stays the same across 100 ms and the label's a_() turns
        // false.
        assertEquals(scale, button.scale, 0);
    }

    @Test
    public void versionSeenKeepsTheStoredButtonSetting() {
        // With sAppVersion already stored as 1, no notice runs, so the stored shortcut setting of
        // false leaves a_() false on both the button and the label.
        store("sAppVersion", 1);
        store("sSettingsShortcut", false);
        new WallpaperHost();
        WallpaperHost.frames(100);
        assertFalse(button().a_());
        assertFalse(WallpaperHost.sprites(GameState.getInstance().scene, 2).get(0).a_());
    }

    @Test
    public void wideSurfaceSwitchesToLandscapeAndTheHudFollows() {
        WallpaperHost host = new WallpaperHost();
        GameState game = GameState.getInstance();
        assertEquals(165, button().i(), 0);
        // 800 by 480 is wider than it is tall, which the test treats as landscape.
        host.surface(800, 480);
        assertEquals(800, game.screenWidth);
        assertEquals(480, game.screenHeight);
        // In landscape, offsetX is 0 and offsetY is 160, while the resume test shows offsetX at
        // -160 at the default surface. The button's j() follows offsetY: 60 + 160 = 220.
        assertEquals(0, game.offsetX);
        assertEquals(160, game.offsetY);
        assertEquals(5, button().i(), 0);
        assertEquals(60 + 160, button().j(), 0);
        // scaleX becomes the new width divided by the display width, which is the factor touch()
        // divides by.
        assertEquals(800f / LiveWallpaper.displayWidth, game.scaleX, 0);
    }

    @Test
    public void resumeRelaysTheSceneAndResetsTouchDestroyClearsTextures() {
        WallpaperHost host = new WallpaperHost();
        GameState game = GameState.getInstance();
        // Takes a snapshot of the regions to compare with after the wallpaper is destroyed and
        // started again.
        List<String> regions = regions();
        // While hidden, no frames run, so the particle's y does not change over 500 ms.
        host.engine.onVisibilityChanged(false);
        float y = ParticleSystem.getInstance().particles[0].y;
        WallpaperHost.frames(500);
        assertEquals("paused", y, ParticleSystem.getInstance().particles[0].y, 0);
        // Touch state and offsetX are changed on purpose, so the check after showing again proves
        // that it resets both; offsetX comes back as -160.
        TouchState.getInstance().state = 3;
        game.offsetX = 7;
        host.engine.onVisibilityChanged(true);
        assertEquals(0, TouchState.getInstance().state);
        assertEquals(-160, game.offsetX);
        WallpaperHost.frames(100);
        assertNotEquals("resumed", y, ParticleSystem.getInstance().particles[0].y, 0);

        // destroy hides the engine and then destroys the service, which leaves textures empty.
        host.destroy();
        assertTrue(game.textures.isEmpty());
        new WallpaperHost();
        // A second start loads exactly the same regions, in the same order.
        assertEquals(regions, regions());
    }

    @Test
    public void levelLoaderJoinsAnEntrySplitAcrossLinesAndSkipsLinesWithoutEquals() {
        // The assertions read entry 0 as left 1 and height 4, and entry 1 as left 5 and height 8.
        // So the split pieces are joined into one entry, and lines without an equals sign add
        // nothing.
        LevelLoader loader = new LevelLoader();
        loader.load(context, "split.txt");
        assertEquals(2, loader.size());
        assertEquals(1, loader.get(0).left);
        assertEquals(4, loader.get(0).height);
        assertEquals(5, loader.get(1).left);
        assertEquals(8, loader.get(1).height);
    }
}
