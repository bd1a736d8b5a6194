// Stand-in for the engine's camera (outside code, kept under its obfuscated name): it records its
// bounds; nothing is rendered.
package org.andengine.b.a;

public class a_2 {
    public float x;
    public float y;
    public float width;
    public float height;
    /** The flag that the wallpaper sets after creating the camera; nothing here reads it. */
    public boolean flag;

    public a_2(float x, float y, float width, float height) {
        a(x, y, width, height);
    }

    public void a(boolean flag) {
        this.flag = flag;
    }

    public void a(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** Moves the bounds so that they centre on the point. */
    public void a(float centerX, float centerY) {
        x = centerX - width / 2;
        y = centerY - height / 2;
    }
}
