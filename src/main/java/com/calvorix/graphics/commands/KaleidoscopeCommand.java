/*
 * Calls filter.a(1) on a new c.d.a.a.f, then passes it the int array from
 * c.d.a.a.b.a_2.a(original) with the width and height. The returned array is wrapped in a new
 * ARGB_8888 bitmap of that size.
 */
package com.calvorix.graphics.commands;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;

/**
 * kaleidoscope Command
 *
 */
public class KaleidoscopeCommand implements ImageCommand {

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.calvorix.graphics.commands.ImageCommand#apply(android.graphics
     * .Bitmap)
     */
    @Override
    public Bitmap apply(Bitmap original) {
        c.d.a.a.f filter = new c.d.a.a.f();
        int[] pixels = c.d.a.a.b.a_2.a(original);
        int width = original.getWidth();
        int height = original.getHeight();

        filter.a(1);
        int[] pixelsOut = filter.a(pixels, width, height);

        return Bitmap.createBitmap(pixelsOut, width, height, Config.ARGB_8888);
    }

    @Override
    public String getId() {
        return "com.calvorix.graphics.commands.Kaleidoscope.Command";
    }
}
