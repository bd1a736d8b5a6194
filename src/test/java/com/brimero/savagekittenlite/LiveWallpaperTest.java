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

/** Jobs 1 to 7: the wallpaper as the host starts it, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void reset() throws Exception {
        WallpaperHost.reset();
    }

    private void store(String key, Object value) {
        android.content.SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.pref_file), 0).edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else editor.putInt(key, (Integer) value);
        editor.commit();
    }

    private static TouchButton button() {
        return Hud.getInstance().buttons[GameState.getInstance().fpsCounter];
    }

    private static Intent startedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void startLoadsTheAtlasBuildsTheSceneAndAppliesStoredSettings() {
        store("sAppVersion", 1); // the manifest's versionCode: no version notice
        store("sCurSettingsButton", 1);
        store("sButtonPlacement", 350);
        store("sTouch", false);
        new WallpaperHost();

        GameState game = GameState.getInstance();
        assertEquals(20, game.textures.size());
        assertEquals(256, game.textures.get(19).left);
        assertEquals(48, game.textures.get(19).height);
        // backgrounds, particle, kitten, blocks, eyelids, body, head, eyes, mouth, clouds, overlay, drifting clouds, HUD
        int[] regions = {6, 7, 3, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 0, 1, 2};
        int[] counts = {1, 1, 35, 1, 1, 1, 1, 1, 1, 2, 1, 1, 1, 1, 5, 1, 1, 1};
        for (int i = 0; i < regions.length; i++) {
            assertEquals("sprites of region " + regions[i], counts[i], WallpaperHost.sprites(game.camera, regions[i]).size());
        }
        assertFalse(Hud.getInstance().buttons[0].a_());
        assertTrue(Hud.getInstance().buttons[1].a_());
        assertEquals(0.3f, Hud.getInstance().buttons[1].alpha, 0);
        assertEquals(350, Hud.getInstance().buttons[1].j(), 0);
        assertFalse(game.vibrationEnabled);
    }

    @Test
    public void framesMoveParticlesCloudsEyesBlocksAndTilt() {
        new WallpaperHost();
        GameState game = GameState.getInstance();
        ParticleSystem.Particle particle = ParticleSystem.getInstance().particles[0];
        org.andengine.c.d.a_2 leftEye = CatController.getInstance().leftEyes[0];
        org.andengine.c.d.a_2 swayingCloud = WallpaperHost.sprites(game.camera, 17).get(0);
        CloudSpawner.Cloud drifting = CloudSpawner.clouds[0];
        float particleY = particle.y, particleAlpha = particle.alpha, driftX = drifting.posX;
        boolean wrapped = false, recycled = false, gust = false, blinked = false, blockTilted = false;
        for (int frame = 0; frame < 1500; frame++) {
            float y = particle.y, x = drifting.posX;
            WallpaperHost.frames(20);
            wrapped |= Math.abs(particle.y - y) > 100;
            recycled |= drifting.posX < x;
            gust |= game.difficulty > 0.5f;
            blinked |= CatController.getInstance().eyelids.a_();
            blockTilted |= WallpaperHost.sprites(game.camera, 9).get(0).rotation != 0 || WallpaperHost.sprites(game.camera, 10).get(0).rotation != 0;
        }
        assertNotEquals(particleY, particle.sprite.y, 0);
        assertNotEquals(particleAlpha, particle.sprite.alpha, 0);
        assertTrue("particles wrap", wrapped);
        assertNotEquals(0, swayingCloud.skew, 0);
        assertTrue("wind gusts", gust);
        assertNotEquals(driftX, drifting.sprite.x, 0);
        assertTrue("drifting clouds recycle", recycled);
        assertTrue("eyes leave home toward a particle", leftEye.x != 312 || leftEye.y != 372);
        assertTrue("blinks", blinked);
        assertTrue("blocks tilt", blockTilted);
        assertNotEquals(0, GameScene.tilt, 0);
        // the back layer holds the two backgrounds, then the kitten's torso: its head, then the three tilting layers
        assertEquals(GameScene.tilt, game.backLayer.children.get(2).children.get(1).rotation, 0);
    }
}
