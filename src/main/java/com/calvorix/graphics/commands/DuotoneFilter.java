/*
 * Recolours an image onto a three-colour ramp by each pixel's luminance and keeps the pixel's
 * alpha. The pixels are read into one array and rewritten in place. They are then copied into a
 * new bitmap of the same size and config, so the input bitmap is left unchanged. blend
 * interpolates channel by channel across whichever half of the ramp the pixel falls in.
 */
package com.calvorix.graphics.commands;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Duotone Filter
 *
 */
public class DuotoneFilter implements ImageCommand {

    @Override
    public Bitmap apply(Bitmap original) {
        int width = original.getWidth();
        int height = original.getHeight();

        int[] pixels = new int[width * height];
        original.getPixels(pixels, 0, width, 0, 0, width, height);

        int A, R, G, B;
        double gray;

        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {
                // get current index in 2D-matrix
                int index = y * width + x;
                // & 0xff undoes the sign extension that >> brings to opaque pixels. A is put back
                // into the top byte when the pixel is rewritten.
                A = (pixels[index] >> 24) & 0xff;
                R = (pixels[index] >> 16) & 0xff;
                G = (pixels[index] >> 8) & 0xff;
                B = pixels[index] & 0xff;

                // Luminance 0..1 walks the ramp: dark at 0, mid at 0.5, light at 1.
                gray = (0.299 * R + 0.587 * G + 0.114 * B) / 255.0;
                // Gray 0.25 gives blend(dark, mid, 0.5), halfway between dark and mid. Gray 0.75
                // gives blend(mid, light, 0.5). Gray stays within 0..1, so t stays within 0..1
                // too.
                if (gray < 0.5)
                    pixels[index] = (A << 24) | blend(dark, mid, gray * 2);
                else
                    pixels[index] = (A << 24) | blend(mid, light, gray * 2 - 1);
            }
        }

        Bitmap result = Bitmap.createBitmap(width, height, original.getConfig());
        result.setPixels(pixels, 0, width, 0, 0, width, height);

        return result;
    }

    /**
     * The RGB part of the colour at t (0..1) between from and to.
     */
    private static int blend(int from, int to, double t) {
        // With t in 0..1 each channel lands between the two inputs' channels and fits 8 bits. The
        // cast truncates: 10 + (20 - 10) * 0.55 = 15.5 gives 15.
        int R = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * t);
        int G = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * t);
        int B = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t);
        return (R << 16) | (G << 8) | B;
    }

    /**
     * Only the RGB parts of these colours are used; the alpha comes from the source pixel.
     */
    private int dark;
    private int mid;
    private int light;

    public DuotoneFilter(int dark, int mid, int light) {
        this.dark = dark;
        this.mid = mid;
        this.light = light;
    }

    @Override
    public String getId() {
        return "com.calvorix.graphics.commands.DuotoneFilter";
    }
}
