/*
 * Animates the kitten's body parts by touch state. Each update runs the rig, then five state
 * handlers that change the static gauge and GameState.rotation. It then passes (baseOffsetX +
 * offsetX, gauge + offsetY) to torso.a_ and the rotation to the torso, paws and tail, so gauge
 * acts as a vertical offset. load must run first, after GameState.backLayer and texture 8 exist.
 * State 3 raises gauge and swings the head when power is above 80, state 4 drains gauge, state 13
 * runs a 2.5 s surge, state 6 rocks the rotation, and state 0 eases both values back.
 */
package com.brimero.savagekittenlite;

import org.andengine.c.a_2;

public class KittenPlayer {
	GameScene rig = new GameScene();
	
    public a_2 torso;
    public a_2 leftPaw;
    public a_2 rightPaw;
    public a_2 tail;
    private org.andengine.c.d.a_2 head;
    private float scale = 1.0f;
    private Oscillator oscillator;
    private float headWidth;
    private float headX;
    private float baseY;
    private float baseOffsetX;
    private float swingAngle;
    private float offsetX;
    private float offsetY;
    /**
     * Static, so all instances share it. load resets it to 0.
     */
    static float gauge;
    public boolean finished = false;
    public long startTime;
    public boolean timerActive;

	public void load(org.andengine.opengl.d.e vertexBufferManager) {
        torso = new a_2(0, 0);
        GameState.getInstance().backLayer.c(torso);

        leftPaw = new a_2(0, 0);
        GameState.getInstance().backLayer.c(leftPaw);

        rightPaw = new a_2(0, 0);
        GameState.getInstance().backLayer.c(rightPaw);

        tail = new a_2(0, 0);
        GameState.getInstance().backLayer.c(tail);

        setRotationCenters(400, 850);

        head = createSprite(192, 454, GameState.getInstance().textures.get(8), vertexBufferManager);
        torso.c(head);
        
        rig.init(torso, vertexBufferManager);

        oscillator = new Oscillator();
        headWidth = head.s();
        headX = head.i();
        baseY = head.j();
        baseOffsetX = 0;
        gauge = 0;
        GameState.getInstance().rotation = 0;
    }

    private void swingHead() {
        if (TouchState.getInstance().state == 3) {
            // The step is added only if the result stays below 100. For example, gauge 99 with a
            // delta of 0.016 would reach 100.6, so it stays at 99.
            if (gauge + (LiveWallpaper.frameDelta * 100) < 100) gauge += LiveWallpaper.frameDelta * 100;

            if (GameState.getInstance().power > 80) {
                // The swing bounces between about -10 and 10 at 20 degrees per second. Its
                // direction is kept in TouchState.leftSide.
                if (swingAngle > 10) TouchState.getInstance().leftSide = false;
                if (swingAngle < -10) TouchState.getInstance().leftSide = true;
                if (TouchState.getInstance().leftSide) swingAngle += LiveWallpaper.frameDelta * 20;
                if (!TouchState.getInstance().leftSide) swingAngle -= LiveWallpaper.frameDelta * 20;

                // Passes headWidth plus the swing to g and shifts the head's x by half the swing
                // in the other direction.
                head.g(headWidth + swingAngle);
                head.a_(headX - (swingAngle) * 0.5f, baseY);
            }
        }
    }

    private void drainGauge() {
        if (TouchState.getInstance().state == 4) {
            if (gauge - (LiveWallpaper.frameDelta * 150) > 0) gauge -= LiveWallpaper.frameDelta * 150;
        }
    }

    private void updateTimer() {
        // Starts the clock only while the timer is inactive, so staying in state 13 does not
        // restart it.
        if (TouchState.getInstance().state == 13 && timerActive == false) {
            timerActive = true;
            startTime = System.currentTimeMillis();
        }

        if (timerActive) {
            // For the first 2.5 s gauge rises at 900 per second and stays below 300, which it
            // nears after about a third of a second. After that it drains at 500 per second. At
            // exactly 2500 ms neither branch runs.
            if (System.currentTimeMillis() - startTime < 2500) {
                if (gauge + (LiveWallpaper.frameDelta * 900) < 300)
                    gauge += LiveWallpaper.frameDelta * 900;
            }

            if (System.currentTimeMillis() - startTime > 2500) {
                if (gauge - (LiveWallpaper.frameDelta * 500) > 0) {
                    gauge -= LiveWallpaper.frameDelta * 500;
                } else {
                    // When the next drain step would not leave gauge above zero, the surge ends
                    // and the touch state goes back to 0.
                    timerActive = false;
                    TouchState.getInstance().state = 0;
                }
            }
        }
    }

    private void updateOscillation() {
        if (TouchState.getInstance().state == 6) {
            // The oscillator runs over [0, 10], so after the -5 shift the rotation rocks between
            // about -5 and 5. On release the rotation is 0 and the oscillator restarts at 5,
            // heading down.
            GameState.getInstance().rotation = oscillator.oscillate(10, 4.0f);
            GameState.getInstance().rotation -= 5;

            if (TouchState.getInstance().released) {
                GameState.getInstance().rotation = 0;
                oscillator.value = 5;
                oscillator.reversing = true;
            }
        }
    }

    public void updateIdle() {
        if (TouchState.getInstance().state == 0) {
            // Both tests compare against 0.1, so one frame can fire both. For example, gauge 0.5
            // with a step of 1 drops to -0.5 and is pushed back to 0.5, instead of settling.
            if (gauge > 0.1f) gauge -= LiveWallpaper.frameDelta * 50;
            if (gauge < 0.1f) gauge += LiveWallpaper.frameDelta * 50;
            if (GameState.getInstance().rotation > 0.1) GameState.getInstance().rotation -= LiveWallpaper.frameDelta * 50;
            if (GameState.getInstance().rotation < 0.1) GameState.getInstance().rotation += LiveWallpaper.frameDelta * 50;
        }
    }

    public void update() {
    	rig.update();
        swingHead();
        drainGauge();
        updateTimer();
        updateOscillation();
        updateIdle();

        torso.a_(baseOffsetX + offsetX, gauge + offsetY);
        torso.b(GameState.getInstance().rotation);
        leftPaw.b(torso);
        leftPaw.b(GameState.getInstance().rotation);
        rightPaw.b(torso);
        rightPaw.b(GameState.getInstance().rotation);
        tail.b(torso);
        tail.b(GameState.getInstance().rotation);
    }

    private void setRotationCenters(float x, float y) {
        torso.c(x, y);
        leftPaw.c(x, y);
        rightPaw.c(x, y);
    }

    /**
     * Returns an anonymous subclass whose a_(gl, camera) override calls gl.d() before the
     * inherited a_.
     */
    private org.andengine.c.d.a_2 createSprite(int x, int y, org.andengine.opengl.c.c.c textureRegion, org.andengine.opengl.d.e vbo) {
        return new org.andengine.c.d.a_2(x, y, textureRegion, vbo) {
            @Override
            protected void a_(org.andengine.opengl.util.c gl, org.andengine.b.a.a_2 camera) {
                gl.d();
                super.a_(gl, camera);
            }
        };
    }

    /**
     * The speed is the value's distance to the nearer end of [0, max], plus 1, times speedFactor,
     * so motion is fastest mid-range. Example: max 10, value 5, factor 4 gives speed 24. The first
     * call moves nothing, because speed starts at 0.
     */
    class Oscillator {
        private float value;
        private float speed;
        private boolean reversing;

        public float oscillate(int max, float speedFactor) {
            if (value > max) reversing = true;
            if (value < 0) reversing = false;

            if (!reversing && value < max) value += LiveWallpaper.frameDelta * speed;
            if (reversing && value > 0) value -= LiveWallpaper.frameDelta * speed;

            speed = Math.abs(value - max * 0.5f);
            speed = Math.abs(speed - max * 0.5f) + 1;
            speed = speed * speedFactor;

            return value;
        }
    }

}
