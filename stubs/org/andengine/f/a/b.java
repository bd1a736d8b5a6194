// Stand-in for the engine's scene-created callback (outside code, kept under its obfuscated name).
package org.andengine.f.a;

public interface b {
    void a(org.andengine.c.b.e scene) throws Exception;
}
