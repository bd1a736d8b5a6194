// Stand-in for the engine's GL state (outside code, kept under its obfuscated name): nothing is
// drawn, so its calls do nothing.
package org.andengine.opengl.util;

public class c {
    public void d() {
    }
}
