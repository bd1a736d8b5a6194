/*
 * A sprite button that a caller polls each frame against the shared touch state. pressDown reacts
 * to a "down" inside the bounds by setting held and nudging the sprite 2 units from its origin.
 * releaseUp runs pressDown first, then on an "up" while held restores the origin and reports a
 * release. setOrigin both moves the sprite and resets the spot it returns to.
 */
package com.brimero.savagekittenlite;

import org.andengine.c.d.a_2;

public class TouchButton extends a_2 {
    private float originX;
    private float originY;

    private boolean touched;
    private boolean pressed;
    private boolean released;
    private boolean held;

    public TouchButton(float x, float y, org.andengine.opengl.c.c.c texture, org.andengine.c.a_2 layer, org.andengine.opengl.d.e vbo) {
        super(x, y, texture, vbo);
        layer.c(this);
        originX = x;
        originY = y;
    }

    public void setOrigin(float x, float y) {
        a_(x, y);
        originX = x;
        originY = y;
    }
    
    private boolean checkTouch() {
        touched = false;

        if (a_()) {
            // Maps raw touch coordinates into button space. For example, touchX 100 with scaleX
            // 1.5 and offsetX 20 gives 130. The y offset is added, not subtracted.
            float tx = LiveWallpaper.touchX * GameState.getInstance().scaleX - GameState.getInstance().offsetX;
            float ty = LiveWallpaper.touchY * GameState.getInstance().scaleY + GameState.getInstance().offsetY;
            // The bounds are strict, so a touch exactly on an edge does not count.
            if (tx > i() && tx < i() + s() && ty > j() && ty < j() + t()) touched = true;
        }

        return touched;
    }
    
    public boolean pressDown() {
        pressed = false;

        if (LiveWallpaper.touchAction.equals("down")) {
            if (checkTouch()) {
                held = true;
                a_(originX + 2, originY + 2);
                pressed = true;
            }
        }

        return pressed;
    }

    public boolean releaseUp() {
        // Because pressDown runs first, polling releaseUp alone each frame also catches presses.
        pressDown();
        released = false;

        // A release counts wherever the finger lifts, as long as the press began on the button.
        if (LiveWallpaper.touchAction.equals("up") && held) {
            held = false;
            a_(originX, originY);
            released = true;
        }

        return released;
    }
}
