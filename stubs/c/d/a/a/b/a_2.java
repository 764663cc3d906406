// Stand-in for the obfuscated image-filter library c.d.a.a, which can't be had here: reads a
// bitmap's pixels.
package c.d.a.a.b;

import android.graphics.Bitmap;

public class a_2 {

    /**
     * Returns the bitmap's ARGB pixels, row by row.
     */
    public static int[] a(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }
}
