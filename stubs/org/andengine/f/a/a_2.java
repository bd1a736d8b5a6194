// Stand-in for the engine's resources-created callback (outside code, kept under its obfuscated
// name).
package org.andengine.f.a;

public interface a_2 {
    void a() throws Exception;
}
