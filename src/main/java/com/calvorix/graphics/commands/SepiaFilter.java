/*
 * Tints an image sepia. Each pixel is reduced to its luminance grey, then each channel is raised
 * by depth times its own factor and capped at 255. Alpha is kept. The result is written to a new
 * bitmap of the same size and config, so the input bitmap is left unchanged.
 */
package com.calvorix.graphics.commands;

import android.graphics.Bitmap;

/**
 * Sepia Filter
 *
 */
public class SepiaFilter implements ImageCommand {

    @Override
    public Bitmap apply(Bitmap original) {
        int width = original.getWidth();
        int height = original.getHeight();

        int[] pixels = new int[width * height];
        original.getPixels(pixels, 0, width, 0, 0, width, height);

        int A, R, G, B;
        int gray;

        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {
                // get current index in 2D-matrix
                int index = y * width + x;
                A = (pixels[index] >> 24) & 0xff;
                R = (pixels[index] >> 16) & 0xff;
                G = (pixels[index] >> 8) & 0xff;
                B = pixels[index] & 0xff;

                // Grey by luminance, then each channel is tinted by depth times its factor.
                gray = (int) (0.299 * R + 0.587 * G + 0.114 * B);
                // Gray 200, depth 20 and red factor 2.0 give R = 240. A red factor of 3.0 would
                // give 260, which the cap below cuts to 255.
                R = (int) (gray + depth * red);
                G = (int) (gray + depth * green);
                B = (int) (gray + depth * blue);

                // Capping keeps each channel inside its own byte of the packed pixel, so it cannot
                // spill into the next channel.
                if (R > 255)
                    R = 255;
                if (G > 255)
                    G = 255;
                if (B > 255)
                    B = 255;

                pixels[index] = ((A << 24) | (R << 16) | (G << 8) | B);
            }
        }

        Bitmap result = Bitmap.createBitmap(width, height, original.getConfig());
        result.setPixels(pixels, 0, width, 0, 0, width, height);

        return result;
    }

    /**
     * Per-channel multipliers of depth; a factor of 0 leaves that channel at plain grey.
     */
    private double red;
    private double green;
    private double blue;
    private int depth;

    public SepiaFilter(double red, double green, double blue, int depth) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.depth = depth;
    }

    @Override
    public String getId() {
        return "com.calvorix.graphics.commands.SepiaFilter";
    }
}
