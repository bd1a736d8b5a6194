// Stand-in for the engine's options (outside code, kept under its obfuscated name).
package org.andengine.b.c;

public class b {
    public final boolean fullscreen;
    public final e orientation;
    public final org.andengine.b.c.a.c resolutionPolicy;
    public final org.andengine.b.a.a_2 camera;
    private final d renderOptions = new d();

    public b(boolean fullscreen, e orientation, org.andengine.b.c.a.c resolutionPolicy, org.andengine.b.a.a_2 camera) {
        this.fullscreen = fullscreen;
        this.orientation = orientation;
        this.resolutionPolicy = resolutionPolicy;
        this.camera = camera;
    }

    public d c() {
        return renderOptions;
    }
}
