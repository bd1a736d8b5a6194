// Stand-in for the engine's screen orientation (outside code, kept under its obfuscated name).
package org.andengine.b.c;

public enum e {
    PORTRAIT_FIXED
}
