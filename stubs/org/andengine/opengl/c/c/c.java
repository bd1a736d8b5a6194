// Stand-in for the engine's texture region (outside code, kept under its obfuscated name).
package org.andengine.opengl.c.c;

public class c {
    public final org.andengine.opengl.c.a.a.a_2 texture;
    public final int left;
    public final int top;
    public final int width;
    public final int height;

    public c(org.andengine.opengl.c.a.a.a_2 texture, int left, int top, int width, int height) {
        this.texture = texture;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public org.andengine.opengl.c.a.a.a_2 a() {
        return texture;
    }

    public float b() {
        return height;
    }
}
