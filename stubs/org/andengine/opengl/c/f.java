// Stand-in for the engine's texture options (outside code, kept under its obfuscated name).
package org.andengine.opengl.c;

public class f {
    public static final f f = new f();
}
