// Stand-in for the engine's sprite (outside code, kept under its obfuscated name): an entity sized
// from its texture region that records size, scale, alpha, blending and skew; nothing is drawn.
package org.andengine.c.d;

public class a_2 extends org.andengine.c.a_2 {
    public final org.andengine.opengl.c.c.c region;
    public float width;
    public float height;
    public float scale = 1;
    public float alpha = 1;
    public int blendSource;
    public int blendDestination;
    public float skew;
    public float skewCenterX;
    public float skewCenterY;

    public a_2(float x, float y, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vertexBufferManager) {
        super(x, y);
        this.region = region;
        width = region.width;
        height = region.height;
    }

    public float s() {
        return width;
    }

    public float t() {
        return height;
    }

    public void g(float width) {
        this.width = width;
    }

    public void h(float height) {
        this.height = height;
    }

    public void c(float scale) {
        this.scale = scale;
    }

    public void e(float alpha) {
        this.alpha = alpha;
    }

    /** Sets the GL blend function. */
    public void a(int source, int destination) {
        blendSource = source;
        blendDestination = destination;
    }

    public void d(float x, float y) {
        skewCenterX = x;
        skewCenterY = y;
    }

    public void d(float skew) {
        this.skew = skew;
    }

    /** Hook before the sprite is drawn; nothing is drawn here. */
    protected void a_(org.andengine.opengl.util.c glState, org.andengine.b.a.a_2 camera) {
    }
}
