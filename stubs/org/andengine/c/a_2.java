// Stand-in for the engine's scene entity (outside code, kept under its obfuscated name): it
// records position, rotation, visibility and children; nothing is drawn.
package org.andengine.c;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public final List<a_2> children = new ArrayList<a_2>();
    public float x;
    public float y;
    public float rotation;
    public float rotationCenterX;
    public float rotationCenterY;
    public boolean visible = true;

    public a_2() {
    }

    public a_2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** Attaches a child. */
    public void c(a_2 child) {
        children.add(child);
    }

    /** Sets the position. */
    public void a_(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float i() {
        return x;
    }

    public float j() {
        return y;
    }

    /** Sets the rotation in degrees. */
    public void b(float angle) {
        rotation = angle;
    }

    /** Sets the centre of rotation. */
    public void c(float x, float y) {
        rotationCenterX = x;
        rotationCenterY = y;
    }

    /** Takes the other entity's position. */
    public void b(a_2 other) {
        a_(other.x, other.y);
    }

    public void a(boolean visible) {
        this.visible = visible;
    }

    public boolean a_() {
        return visible;
    }
}
