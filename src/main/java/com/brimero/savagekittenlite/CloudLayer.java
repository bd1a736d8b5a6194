package com.brimero.savagekittenlite;

import java.util.Random;

import org.andengine.c.d.a_2;

/**
 * Two swaying clouds. Wind gusts raise GameState.wind, which widens and speeds the sway.
 */
public class CloudLayer {
    public a_2 cloudLeft;
    public a_2 cloudRight;

    private float timer;
    private float nextEventTime = 3;
    private float windAccel = 0.001f;

    private Random random = new Random();
    private Oscillator left = new Oscillator(0);
    /**
     * Starting at 5 instead of 0 keeps the two clouds out of step.
     */
    private Oscillator right = new Oscillator(5);

    static float swayA;
    static float swayB;

    public void load(org.andengine.c.a_2 layer, org.andengine.opengl.d.e vbo) {
        cloudLeft = new a_2(30, 518, GameState.getInstance().textures.get(17), vbo);
        scale(cloudLeft, 2.0f);
        cloudLeft.d(cloudLeft.s() / 2, cloudLeft.t());
        layer.c(cloudLeft);

        cloudRight = new a_2(5, 490, GameState.getInstance().textures.get(16), vbo);
        scale(cloudRight, 3.0f);
        cloudRight.d(cloudRight.s() / 2, cloudRight.t());
        layer.c(cloudRight);
    }

    public void updateSprites() {
        cloudLeft.a(GameState.getInstance().cloudsVisible);
        cloudRight.a(GameState.getInstance().cloudsVisible);
    }

    private float randomRange(float min, float max) {
        return (max - min) * random.nextFloat() + min;
    }

    /**
     * After nextEventTime seconds comes a 3 s gust at +0.5 per second, which adds 1.5 wind.
     * Then it eases at -0.2 per second until the next gust, 20..30 s later. At exactly
     * nextEventTime + 3 neither branch fires that frame.
     */
    private void updateWind(float delta) {
        timer += delta;

        if (timer > nextEventTime && timer < nextEventTime + 3) {
            windAccel = 0.5f;
        }

        if (timer > nextEventTime + 3) {
            timer = 0;
            nextEventTime = randomRange(20, 30);
            windAccel = -0.2f;
        }

        // Clamped to [0.5, 2]; the larger the wind, the wider and faster the sway.
        GameState.getInstance().wind = Math.max(Math.min(GameState.getInstance().wind + (windAccel * delta), 2), 0.5f);
    }

    /**
     * Wind and sway advance only while the clouds are visible. Hidden clouds keep their last
     * angle.
     */
    public void update() {
        if (GameState.getInstance().cloudsVisible) {
            updateWind(LiveWallpaper.frameDelta);

            // At wind 0.5 the left cloud gets max 17 and factor 2.5; at 2 it gets max 23 and
            // factor 7.
            swayA = left.oscillate(15 + GameState.getInstance().wind * 4, 1 + GameState.getInstance().wind * 3, LiveWallpaper.frameDelta);
            swayB = right.oscillate(10 + GameState.getInstance().wind * 3, 1 + GameState.getInstance().wind * 2, LiveWallpaper.frameDelta);

            cloudLeft.d(swayA);
            cloudRight.d(swayB);
        }
    }

    private void scale(a_2 sprite, float amount) {
        sprite.g(sprite.s() * amount);
        sprite.h(sprite.t() * amount);
    }

    public class Oscillator {
        private float value;
        private float speed;
        private boolean reversing;

        public Oscillator(float value) {
            this.value = value;
        }

        /**
         * Speed is 1 at 0 or max and max/2 + 1 midway, times speedFactor. It is computed after the
         * step, so each move uses the previous call's speed. value can pass a bound by one step
         * before reversing.
         */
        public float oscillate(float max, float speedFactor, float timeDelta) {
            if (value > max) reversing = true;
            if (value < 0) reversing = false;

            if (!reversing && value < max) value += speed * timeDelta;
            if (reversing && value > 0) value -= speed * timeDelta;

            speed = Math.abs(value - max * 0.5f);
            speed = Math.abs(speed - max * 0.5f) + 1;
            speed = speed * speedFactor;

            return value;
        }
    }
}
