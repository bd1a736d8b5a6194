// Stand-in for the engine's texture manager (outside code, kept under an obfuscated name): it
// records the textures it was asked to load; nothing reaches a GPU.
package org.andengine.opengl.c;

import java.util.ArrayList;
import java.util.List;

public class e {
    public final List<org.andengine.opengl.c.a.a.a_2> loaded = new ArrayList<org.andengine.opengl.c.a.a.a_2>();

    public void a(org.andengine.opengl.c.a.a.a_2 texture) {
        loaded.add(texture);
    }
}
