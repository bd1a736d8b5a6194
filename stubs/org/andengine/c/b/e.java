// Stand-in for the engine's scene (outside code, kept under its obfuscated name): an entity that
// runs its registered update handlers each frame.
package org.andengine.c.b;

import java.util.ArrayList;
import java.util.List;

public class e extends org.andengine.c.a_2 implements org.andengine.b.b.c {
    private final List<org.andengine.b.b.c> handlers = new ArrayList<org.andengine.b.b.c>();
    public boolean background = true;

    public void b(boolean background) {
        this.background = background;
    }

    public void a(org.andengine.b.b.c handler) {
        handlers.add(handler);
    }

    @Override
    public void a(float seconds) {
        for (org.andengine.b.b.c handler : handlers) {
            handler.a(seconds);
        }
    }
}
