/*
 * Drives the cat's eye sprites. load builds the body, eye, mouth, head and eyelid sprites and
 * records the left eye's starting point as home. update runs each frame and picks a new eye
 * position, then places both eyes. While TouchState.move is set, the eyes lean toward the touch
 * point and a 2 s cooldown restarts. Once the cooldown lapses in touch state 0, the eyes follow a
 * nearby back-layer particle when particles are enabled, or jump toward random screen points when
 * they are not. One shared instance comes from getInstance.
 */
package com.brimero.savagekittenlite;

import java.util.Random;

import org.andengine.c.d.a_2;

public class CatController {
    private static CatController instance;

    /**
     * Left eye position taken at load. Every moveTowards call here starts from it, so eye offsets
     * never build up from frame to frame.
     */
    private float homeX;
    private float homeY;
    /**
     * Left eye position that update hands to the eye sprites at the end of each frame.
     */
    private float currentX;
    private float currentY;
    /**
     * Seconds of frame time since the last blink ended.
     */
    private float idleTimer;
    private float blinkTimer;
    /**
     * Seconds since the last wander jump. It is compared against moveMode, which serves as the
     * wait in whole seconds.
     */
    private float moveTimer;
    /**
     * Serves both as the next wait in seconds (0..5) and, when it is 5, as the choice to send the
     * eyes home. It starts at 3.
     */
    private int moveMode;
    private int targetOffsetX;
    private int targetOffsetY;

    final int minStep = 1;
    final int maxStep = 1;
    final int sideCount = 10;
    final int bottomOffset = 45;
    final int topOffset = 54;
    /**
     * Horizontal gap from the left eye to the right eye. Both eyes share currentY.
     */
    final int eyeOffsetX = 129;
    /**
     * Subtracted from the start point in moveTowards, which shifts the point the eyes aim from.
     */
    final int pivotOffsetX = 91;
    final int pivotOffsetY = 27;
    private long lastTime;

    private int state;
    private boolean eyesOpen;
    boolean wasTouched;

    float headX;
    float headY;
    float spriteWidth;
    float spriteHeight;
    private float baseWidth;
    private float baseHeight;

    public a_2 head;

    public org.andengine.c.d.a_2 mouth;
    public org.andengine.c.d.a_2 eyelids;

    
    Random random = new Random();
    public a_2[] bodies = new a_2[1];
    public a_2[] leftEyes = new a_2[1];
    public a_2[] rightEyes = new a_2[1];

    public float target;
    /**
     * Seconds left before autonomous eye motion resumes after a touch move. The starting -1 lets
     * it run from the first frame.
     */
    public float cooldown = -1;
    /**
     * Index of the followed particle. -1 means none, and 0 or below triggers a rescan.
     */
    public int targetIndex = 0;
    public int spawnX = 0;
    public int spawnY = 0;

    float startX;
    float startY;

    private boolean blinking = false;

    /**
     * Private, so getInstance is the only way to obtain the controller from outside.
     */
    private CatController() {
        blinking = false;
        eyesOpen = true;
        moveMode = 3;
        lastTime = 0;
        state = 0;
        moveTimer = 0;
        blinkTimer = 0;
        wasTouched = false;
    }

    /**
     * Synchronized so that two threads calling it first cannot each create a controller.
     */
    public static synchronized CatController getInstance() {
        if (instance == null) {
            instance = new CatController();
        }
        return instance;
    }

    /**
     * Must run before update, which uses the sprites and home fields set here. It reads textures
     * 11 to 15 from GameState, so that list needs at least 16 entries or get throws
     * IndexOutOfBoundsException.
     */
    public void load(org.andengine.c.a_2 bodyEyesLayer, org.andengine.c.a_2 lidsLayer, org.andengine.opengl.d.e vbo) {
        bodies[0] = new a_2(276, 352, GameState.getInstance().textures.get(12), vbo);

        for (int i = 0; i < bodies.length; i++) {
            scale(bodies[i], 2.0f);
            bodyEyesLayer.c(bodies[i]);
        }

        leftEyes[0] = new a_2(312, 372, GameState.getInstance().textures.get(14), vbo);
        bodyEyesLayer.c(leftEyes[0]);

        rightEyes[0] = new a_2(441, 372, GameState.getInstance().textures.get(14), vbo);
        bodyEyesLayer.c(rightEyes[0]);

        mouth = new a_2(306, 386, GameState.getInstance().textures.get(15), vbo);
        bodyEyesLayer.c(mouth);

        head = new a_2(292, 338, GameState.getInstance().textures.get(13), vbo);
        head.a(false);
        bodyEyesLayer.c(head);

        eyelids = new a_2(273, 337, GameState.getInstance().textures.get(11), vbo);
        eyelids.a(false);
        lidsLayer.c(eyelids);

        headX = head.i();
        headY = head.j();
        startX = headX;
        startY = headY;

        // Home is the left eye's position as placed, and the right eye follows it at eyeOffsetX.
        homeX = leftEyes[0].i();
        homeY = leftEyes[0].j();
        currentX = homeX;
        currentY = homeY;

        spriteWidth = leftEyes[0].s();
        spriteHeight = leftEyes[0].t();
        baseWidth = spriteWidth;
        baseHeight = spriteHeight;
    }

    public static float distance(float startX, float startY, float targetX, float targetY) {
        float dx = startX - targetX;
        float dy = startY - targetY;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Takes the vector from the pivot-shifted start (fromX - 91, fromY - 27) to the offset target,
     * scales it to length speed, and adds it to the unshifted start. Example with both target
     * offsets zero: from (312, 372) toward (251, 385) gives dx 30 and dy 40, length 50 and factor
     * 0.2, so the result is (318, 380).
     */
    public void moveTowards(float fromX, float fromY, float targetX, float targetY, int speed) {
        float dx = targetX - targetOffsetX - (fromX - pivotOffsetX);
        float dy = targetY - targetOffsetY - (fromY - pivotOffsetY);

        float length = (float) (Math.sqrt(dx * dx + dy * dy));
        // If the shifted start equals the target, length is 0 and float division gives a
        // non-finite factor, so currentX and currentY become NaN.
        float factor = speed / length;

        currentX = fromX + dx * factor;
        currentY = fromY + dy * factor;
    }

    /**
     * targetIndex 0 or below means search again, so particle 0 is re-checked every frame. The scan
     * keeps the last particle within 190 of home whose scale is below 0.5 (a back-layer particle),
     * or -1 when none is, and then the eyes stay home.
     */
    private void chaseParticle() {
        // The reset to home makes the 190 test measure from home, not from where the eyes last
        // were.
        if (targetIndex <= 0) {
            currentX = homeX;
            currentY = homeY;
            targetIndex = -1;

            // Later matches overwrite earlier ones, so the highest qualifying index wins.
            for (int i = 0; i < ParticleSystem.getInstance().particles.length; i++) {
                if (distance(currentX, currentY, ParticleSystem.getInstance().particles[i].x,
                        ParticleSystem.getInstance().particles[i].y) < 190 &&
                        ParticleSystem.getInstance().particles[i].scale < 0.5f) {
                        targetIndex = i;
                }
            }
        }

        if (targetIndex > -1) {
            float targetX = ParticleSystem.getInstance().particles[targetIndex].x;
            float targetY = ParticleSystem.getInstance().particles[targetIndex].y;
            target = targetX;
            target = targetY;
            moveTowards(homeX, homeY, targetX, targetY, 10);

            // Measured from the newly placed eye position. Setting 0 makes the next frame rescan.
            if (distance(currentX, currentY, targetX, targetY) > 150) {
                targetIndex = 0;
            }
        }
    }

    /**
     * Waits moveMode seconds, then draws a new moveMode in 0..5. A draw of 0 means the next frame
     * jumps again, because 0 < 0 fails.
     */
    private void wander() {
        if (moveTimer < moveMode) {
            moveTimer += LiveWallpaper.frameDelta;
        } else {
            moveTimer = 0;
            moveMode = random.nextInt(6);

            if (moveMode == 5) {
                currentX = homeX;
                currentY = homeY;
            } else {
                // nextInt needs a positive bound, so screenWidth and screenHeight must be above
                // zero.
                int tx = random.nextInt(GameState.getInstance().screenWidth);
                int ty = random.nextInt(GameState.getInstance().screenHeight);

                target = tx;
                target = ty;
                moveTowards(homeX, homeY, tx, ty, 10);
            }
        }
    }

    private void blink() {
        // The threshold is rolled again each frame as 5..14 seconds, so the gap between blinks
        // varies.
        if (idleTimer < random.nextInt(10) + 5) {
            idleTimer += LiveWallpaper.frameDelta;
        } else {
            blinking = true;
        }

        if (blinking) {
            // The eyelids are shown for about 0.2 s of frame time. After that the else branch
            // clears eyesOpen, and the block below hides the lids and resets the idle timer in the
            // same frame.
            if (eyesOpen && blinkTimer < 0.2) {
                eyelids.a(true);
                blinkTimer += LiveWallpaper.frameDelta;
            } else {
                eyesOpen = false;
                blinkTimer = 0;
            }

            if (!eyesOpen) {
                eyelids.a(false);
                eyesOpen = true;
                blinking = false;
                idleTimer = 0;
            }
        }
    }

    public void update(float touchX, float touchY, String touchAction) {
        // Decrements before the touch check, so a touch this frame still leaves the cooldown at a
        // full 2.
        if (cooldown > 0) cooldown -= LiveWallpaper.frameDelta;

        if (TouchState.getInstance().move) {
            cooldown = 2;
            moveTowards(homeX, homeY, touchX, touchY, 10);
        }

        // Strictly below zero, so autonomous motion waits until the cooldown has fully run out.
        if (!TouchState.getInstance().move && cooldown < 0 && TouchState.getInstance().state == 0) {
            if (GameState.getInstance().particlesEnabled) chaseParticle();
            else wander();
        }

        if (TouchState.getInstance().state == 0) blink();

        leftEyes[0].a_(currentX, currentY);
        rightEyes[0].a_(currentX + eyeOffsetX, currentY);
    }

    /**
     * Multiplies the sprite's s() and t() values by factor and writes them back through g and h.
     */
    private void scale(a_2 sprite, float factor) {
        sprite.g(sprite.s() * factor);
        sprite.h(sprite.t() * factor);
    }
}
