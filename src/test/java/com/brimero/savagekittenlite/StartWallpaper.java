/*
 * Runs the launcher and the wallpaper once and prints what happens at each step: the launcher
 * text, the left eye after a touch move, a tap on the settings button, the full scene tree, and
 * any activity the tap started. It drives the same WallpaperHost as the tests but asserts nothing,
 * so it fails only when something throws.
 */
package com.brimero.savagekittenlite;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): plays the wallpaper host under Robolectric and prints what the
 * wallpaper holds. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartWallpaper {

    @Test
    public void start() {
        AppRedirection launcher = Robolectric.buildActivity(AppRedirection.class).setup().get();
        System.out.println("Launcher: " + ((TextView) launcher.findViewById(R.id.simpletext)).getText());

        WallpaperHost host = new WallpaperHost();
        WallpaperHost.frames(2000);
        System.out.println("Touch move at logical (400, 600)");
        host.touch(MotionEvent.ACTION_MOVE, 400, 600);
        WallpaperHost.frames(300);
        org.andengine.c.a_2 eye = CatController.getInstance().leftEyes[0];
        System.out.println("Left eye: home (312, 372), now (" + eye.i() + ", " + eye.j() + ")");

        GameState game = GameState.getInstance();
        TouchButton button = Hud.getInstance().buttons[game.buttonStyle];
        // The tap point is i() plus offsetX plus half of s(), and j() minus offsetY plus half of
        // t(). The settings test uses the same mapping with a fixed 10 in place of the halves.
        float buttonX = button.i() + game.offsetX + button.s() / 2, buttonY = button.j() - game.offsetY + button.t() / 2;
        System.out.println("Tap on the settings button at logical (" + buttonX + ", " + buttonY + ")");
        host.tap(buttonX, buttonY);

        System.out.println("Scene:");
        print(game.scene, "  ");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("Started: " + (started == null ? "nothing" : started.getComponent().getClassName()));
        host.destroy();
    }

    /**
     * Prints one line per entity, parent before children, indented two more spaces per level. A
     * sprite is named by its region's index in GameState.textures, which indexOf gives as -1 for a
     * region that is not in the list.
     */
    private static void print(org.andengine.c.a_2 entity, String indent) {
        StringBuilder line = new StringBuilder(indent);
        if (entity instanceof org.andengine.c.d.a_2) {
            org.andengine.c.d.a_2 sprite = (org.andengine.c.d.a_2) entity;
            line.append("sprite of region ").append(GameState.getInstance().textures.indexOf(sprite.region))
                    .append(String.format(" size %.0fx%.0f scale %.2f alpha %.2f skew %.1f", sprite.width, sprite.height, sprite.scale, sprite.alpha, sprite.skew));
        } else {
            line.append(entity instanceof org.andengine.c.b.e ? "scene" : "layer");
        }
        line.append(String.format(" at (%.1f, %.1f) rotation %.1f %s", entity.x, entity.y, entity.rotation, entity.visible ? "visible" : "hidden"));
        System.out.println(line);
        for (org.andengine.c.a_2 child : entity.children) {
            print(child, indent + "  ");
        }
    }
}
