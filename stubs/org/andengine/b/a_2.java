// Stand-in for the engine itself (outside code, kept under an obfuscated name): while started, each
// frame runs its update handlers, then the scene's; nothing is rendered.
package org.andengine.b;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public final org.andengine.b.c.b options;
    private final List<org.andengine.b.b.c> handlers = new ArrayList<org.andengine.b.b.c>();
    private final org.andengine.opengl.c.e textureManager = new org.andengine.opengl.c.e();
    private org.andengine.c.b.e scene;
    private boolean running;

    public a_2(org.andengine.b.c.b options) {
        this.options = options;
    }

    public void a(org.andengine.b.b.c handler) {
        handlers.add(handler);
    }

    public org.andengine.opengl.c.e h() {
        return textureManager;
    }

    /** Starts the frames. */
    public void b() {
        running = true;
    }

    /** Stops the frames. */
    public void c() {
        running = false;
    }

    public void d(org.andengine.c.b.e scene) {
        this.scene = scene;
    }

    /** One frame. */
    public void a(float seconds) {
        if (!running) {
            return;
        }
        for (org.andengine.b.b.c handler : handlers) {
            handler.a(seconds);
        }
        if (scene != null) {
            scene.a(seconds);
        }
    }
}
