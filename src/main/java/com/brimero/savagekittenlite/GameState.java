/*
 * Keeps one process-wide record, created on the first getInstance call. Its defaults apply until
 * other code overwrites them: a 480 by 800 screen, wind 0.5, speed factor 1, a button at y 60 with
 * style 0, and every boolean toggle set true except landscape and buttonTransparent.
 */
package com.brimero.savagekittenlite;

import java.util.ArrayList;

import org.andengine.c.a_2;

/**
 * Shared singleton for layers, scene, textures and settings. Other classes read and write its
 * package-private fields directly each frame.
 */
public class GameState {
    private static GameState instance;

    int backgroundIndex;

    a_2 overlayLayer;
    a_2 backLayer;
    a_2 frontLayer;
    org.andengine.c.d.a_2 overlaySprite;
    org.andengine.c.b.e scene;

    int versionCode;
    int offsetX;
    int offsetY;
    float scaleX;
    float scaleY;
    float rotation;
    float power;
    int storedVersionCode;

    String prefFile;
    boolean landscape;

    /**
     * Other classes use these as exclusive nextInt bounds, so both must stay positive.
     */
    int screenWidth = 480;
    int screenHeight = 800;
    /**
     * Read by fixed index elsewhere, so insertion order decides which texture each sprite gets.
     */
    ArrayList<org.andengine.opengl.c.c.c> textures = new ArrayList<org.andengine.opengl.c.c.c>();

    boolean buttonTransparent;
    /**
     * CloudLayer keeps this within [0.5, 2].
     */
    float wind = 0.5f;
    boolean cloudsVisible = true;
    boolean particlesEnabled = true;
    int speedFactor = 1;
    boolean driftingCloudsVisible = true;
    boolean showSettingsButton = true;
    boolean touchEnabled = true;
    boolean fpsVisible = true;
    boolean adsEnabled = true;
    boolean tutorialShown = true;

    int buttonY = 60;
    int buttonStyle = 0;

    private GameState() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized GameState getInstance() {
        if (instance == null) {
            instance = new GameState();
        }
        return instance;
    }
}
