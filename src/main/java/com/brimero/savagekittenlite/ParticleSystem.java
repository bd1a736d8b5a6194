/*
 * Animates 35 particles that drift up or down with a sinusoidal sideways sway and a pulsing alpha.
 * load seeds random positions, scales and motion, and puts small particles (scale below 0.5) on
 * the back layer and the rest on the front. While particles are enabled, update moves, wraps,
 * fades and places each particle every frame. load must run before update or updateVisibility, and
 * it needs texture 3, both layers and the scene in GameState. CatController reads the particles
 * array to choose targets.
 */
package com.brimero.savagekittenlite;

import android.opengl.GLES20;

import java.util.Random;

import org.andengine.c.d.a_2;

public class ParticleSystem {
    private static ParticleSystem instance;

    private org.andengine.opengl.c.c.c texture;
    private Random random = new Random();
    /**
     * Every entry is null until load fills it.
     */
    public Particle[] particles = new Particle[35];

    private ParticleSystem() {
    }

    public static synchronized ParticleSystem getInstance() {
        if (instance == null) {
            instance = new ParticleSystem();
        }
        return instance;
    }

    public void load(org.andengine.opengl.d.e vbo) {
        texture = GameState.getInstance().textures.get(3);

        for (int i = 0; i < particles.length; i++) {
            particles[i] = new Particle();
            particles[i].x = random.nextInt(GameState.getInstance().screenWidth);
            particles[i].y = random.nextInt(GameState.getInstance().screenHeight);
            // scale is in [0.1, 1.1). size is texture.b() times scale, and it serves both as the
            // wrap borders and as the respawn offset above the top.
            particles[i].scale = random.nextFloat() + 0.1f;
            particles[i].size = texture.b() * particles[i].scale;
            // Speed runs 0.3..3.3. move adds 30 to it, so vertical travel is about 30.3..33.3
            // units per second.
            particles[i].speed = particles[i].scale * 3;

            // Two separate draws. fadingIn ends up true only when the first gives 0 and the second
            // does not give 1, which has a chance of 1 in 4.
            if (random.nextInt(2) == 0) particles[i].fadingIn = true;
            if (random.nextInt(2) == 1) particles[i].fadingIn = false;

            particles[i].alpha = random.nextFloat();
            particles[i].direction = random.nextInt(2);
            // The amplitude is 0..9.5 in steps of 0.5, and the phase starts between 1.56 and 2.55.
            particles[i].amplitude = (float) (random.nextInt(20) * 0.5);
            particles[i].phase = 1.56 + (random.nextInt(100) * 0.01);
            particles[i].swayAxis = random.nextInt(2);
            particles[i].sprite = new a_2(particles[i].x, particles[i].y, texture, vbo);
            // additive blending
            particles[i].sprite.a(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);

            particles[i].sprite.c(particles[i].scale);

            // The 0.5 threshold matches the scale filter in CatController's particle chase.
            if (particles[i].scale < 0.5f) GameState.getInstance().backLayer.c(particles[i].sprite);
            else GameState.getInstance().frontLayer.c(particles[i].sprite);
        }
    }

    public void updateVisibility() {
        for (int i = 0; i < particles.length; i++) {
            particles[i].sprite.a(GameState.getInstance().particlesEnabled);
        }
    }

    private void fade(Particle p) {
        // Alpha changes by 1 per second and bounces between 0 and 1, so a full pulse takes about 2
        // s.
        if (p.fadingIn) p.alpha += LiveWallpaper.frameDelta;
        if (!p.fadingIn) p.alpha -= LiveWallpaper.frameDelta;
        if (p.alpha > 1) {
            p.fadingIn = false;
            p.alpha = 1;
        }
        if (p.alpha < 0) {
            p.fadingIn = true;
            p.alpha = 0;
        }

        p.sprite.e(p.alpha);
    }

    private void move(Particle p) {
        // Direction 0 increases y and direction 1 decreases it.
        if (p.direction == 0) p.y += LiveWallpaper.frameDelta * (p.speed + 30);
        if (p.direction == 1) p.y -= LiveWallpaper.frameDelta * (p.speed + 30);

        // The phase advances 0.01 per unit of vertical travel, so the sway keeps pace with speed.
        p.phase += LiveWallpaper.frameDelta * (p.speed + 30) * 0.01;

        // Example: amplitude 4 and speed 1 give a sideways speed of at most 4 × 31 × 0.25 = 31
        // units per second.
        if (p.swayAxis == 0) p.x += Math.sin(p.phase) * p.amplitude * LiveWallpaper.frameDelta * (p.speed + 30) * 0.25f;
        if (p.swayAxis == 1) p.x += Math.cos(p.phase) * p.amplitude * LiveWallpaper.frameDelta * (p.speed + 30) * 0.25f;
    }

    /**
     * Off-screen particles respawn with a new random alpha: direction 0 just above the top at
     * -size, direction 1 at the bottom edge. Each random bound must stay positive, or nextInt
     * throws IllegalArgumentException.
     */
    private void wrap(Particle p, float borderX, float borderY) {
        float sceneX = GameState.getInstance().scene.i();
        float sceneY = GameState.getInstance().scene.j();

        if (p.direction == 0) {
            // The left test adds borderX, so a particle must pass fully beyond the left edge
            // before it wraps. The y test comes down to p.y > screenHeight.
            if (p.x > GameState.getInstance().screenWidth - sceneX ||
                    p.x + borderX - sceneX < 0 ||
                    p.y - sceneY > GameState.getInstance().screenHeight - sceneY) {

                p.x = random.nextInt((int) (GameState.getInstance().screenWidth - sceneX));
                p.y = -p.size;
                p.alpha = random.nextFloat();
            }
        }

        if (p.direction == 1) {
            if (p.x > GameState.getInstance().screenWidth - sceneX ||
                    p.x + borderX - sceneX < 0 ||
                    p.y + borderY - sceneY < 0) {

                p.x = random.nextInt((int) (GameState.getInstance().screenWidth - sceneX));
                p.y = GameState.getInstance().screenHeight - sceneY;
                p.alpha = random.nextFloat();
            }
        }
    }

    /**
     * Runs only while particlesEnabled. Order matters: wrap after move and before placing the sprite, so
     * a respawned particle never draws off screen.
     */
    public void update() {
        if (GameState.getInstance().particlesEnabled) {
            for (int i = 0; i < particles.length; i++) {
                move(particles[i]);
                wrap(particles[i], particles[i].size, particles[i].size);
                fade(particles[i]);
                particles[i].sprite.a_(particles[i].x, particles[i].y);
            }
        }
    }

    /**
     * Holds one particle's motion, fade and sprite state. It is created in load and changed each
     * frame in update.
     */
    class Particle {
        float x;
        float y;
        float size;
        float speed;
        float scale;
        boolean fadingIn;
        float alpha;
        a_2 sprite;
        int direction;
        float amplitude;
        double phase;
        int swayAxis;
    }
}
