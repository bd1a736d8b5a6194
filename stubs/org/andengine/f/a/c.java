// Stand-in for the engine's scene-populated callback (outside code, kept under its obfuscated
// name).
package org.andengine.f.a;

public interface c {
    void a() throws Exception;
}
