/*
 * Briefly tilts one of two block sprites at random. While touch state is 0, every 5 s of frame
 * time one side is picked and tilted to -10 (left) or +10 (right) for about 0.2 s, then reset to
 * 0. update passes the current tilt values to the sprites every frame in any state, so a tilt in
 * progress stays frozen while touch state is not 0.
 */
package com.brimero.savagekittenlite;

import java.util.Random;

import org.andengine.c.d.a_2;

public class IdleAnimation {
    public a_2 leftBlock;
    public a_2 rightBlock;

    private float timer;
    private float pauseTimer;
    private float leftTilt;
    private float rightTilt;
    private int side;
    private boolean tilting;
    private boolean active;
    private boolean waiting;
    Random random = new Random();

    public void load(org.andengine.c.a_2 layer, org.andengine.opengl.d.e vbo) {
        leftBlock = new a_2(203, 198, GameState.getInstance().textures.get(9), vbo);
        leftBlock.c(leftBlock.s()* 0.5f, leftBlock.t());
        layer.c(leftBlock);

        rightBlock = new a_2(412, 183, GameState.getInstance().textures.get(10), vbo);
        rightBlock.c(rightBlock.s() * 0.5f, rightBlock.t());
        layer.c(rightBlock);
    }

    /**
     * waiting is only cleared here. It is not read.
     */
    public void update() {
        if (TouchState.getInstance().state == 0) {
            animate(5);
            waiting = false;
        }

        leftBlock.b(leftTilt);
        rightBlock.b(rightTilt);
    }

    private void animate(int delay) {
        // These clamps keep the left tilt at zero or below and the right tilt at zero or above.
        if (leftTilt < 0) leftTilt = 0;
        if (rightTilt > 0) rightTilt = 0;

        if (timer < delay) {
            timer += LiveWallpaper.frameDelta;
        } else {
            timer = 0;
            active = true;
            tilting = true;
            side = random.nextInt(2);
        }

        if (active) {
            // Checked before the tilt block, so a tilt that ends this frame is reset on the next
            // frame.
            if (!tilting) {
                if (side == 0) leftTilt = 0;
                if (side == 1) rightTilt = 0;
                active = false;
            }

            if (tilting) {
                if (side == 0) leftTilt = -10;
                if (side == 1) rightTilt = 10;

                // The tilt holds until about 0.2 s of frame time has built up, then tilting
                // clears.
                if (pauseTimer < 0.2f) {
                    pauseTimer += LiveWallpaper.frameDelta;
                } else {
                    pauseTimer = 0;
                    tilting = false;
                }
            }
        }
    }
}
