// Stand-in for the engine's render options (outside code, kept under an obfuscated name).
package org.andengine.b.c;

public class d {
    public boolean enabled = true;

    public void a(boolean enabled) {
        this.enabled = enabled;
    }
}
