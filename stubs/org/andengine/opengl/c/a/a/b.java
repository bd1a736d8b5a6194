// Stand-in for the engine's atlas region factory (outside code, kept under its obfuscated name):
// it opens the image asset and gives the region that the image takes in the atlas.
package org.andengine.opengl.c.a.a;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class b {
    /**
     * Reads only the image's size, so no pixels reach the atlas; AndEngine's factory adds the
     * image to the atlas.
     */
    public static org.andengine.opengl.c.c.c a(a_2 atlas, Context context, String asset, int x, int y) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = context.getAssets().open(asset);
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }
        return new org.andengine.opengl.c.c.c(atlas, x, y, bounds.outWidth, bounds.outHeight);
    }
}
