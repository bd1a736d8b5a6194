// Stand-in for the engine's texture atlas (outside code, kept under its obfuscated name): it
// records its size.
package org.andengine.opengl.c.a.a;

public class a_2 {
    public final int width;
    public final int height;

    public a_2(org.andengine.opengl.c.e textureManager, int width, int height, org.andengine.opengl.c.f options) {
        this.width = width;
        this.height = height;
    }
}
