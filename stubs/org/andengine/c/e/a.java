// Stand-in for the engine's frame-rate logger (outside code, kept under its obfuscated name): it
// logs the frames per second once a second.
package org.andengine.c.e;

import android.util.Log;

public class a implements org.andengine.b.b.c {
    private float elapsed;
    private int frames;

    @Override
    public void a(float seconds) {
        frames++;
        elapsed += seconds;
        if (elapsed >= 1) {
            Log.d("FPS", String.valueOf(frames / elapsed));
            frames = 0;
            elapsed = 0;
        }
    }
}
