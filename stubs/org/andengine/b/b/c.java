// Stand-in for the engine's update handler (outside code, kept under its obfuscated name).
package org.andengine.b.b;

public interface c {
    /** Called once a frame with the seconds since the last one. */
    void a(float seconds);
}
