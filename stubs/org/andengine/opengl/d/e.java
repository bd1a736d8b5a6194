// Stand-in for the engine's vertex buffer manager (outside code, kept under its obfuscated name):
// nothing is drawn, so it holds nothing.
package org.andengine.opengl.d;

public class e {
}
