// Stand-in for the engine's fixed-ratio resolution policy (outside code, kept under its obfuscated
// name).
package org.andengine.b.c.a;

public class c {
    public final float width;
    public final float height;

    public c(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
