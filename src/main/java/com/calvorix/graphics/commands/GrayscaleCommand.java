/*
 * Converts each pixel to gray using fixed luma weights. The same value goes into red, green and
 * blue while alpha is kept, and the result is a new bitmap with the source config.
 */
package com.calvorix.graphics.commands;

import android.graphics.Bitmap;

/**
 * Grayscale Command
 *
 */
public class GrayscaleCommand implements ImageCommand {
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.calvorix.graphics.commands.ImageCommand#apply(android.graphics
     * .Bitmap)
     */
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

                // The weights add up to 1.0, so gray stays within 0..255. For red 200, green 100
                // and blue 50, this gives 59.8 + 58.7 + 5.7 = 124.2, truncated to 124.
                gray = (int) (LUMA_RED * R + LUMA_GREEN * G + LUMA_BLUE * B);

                pixels[index] = ((A << 24) | (gray << 16) | (gray << 8) | gray);
            }
        }

        Bitmap result = Bitmap.createBitmap(width, height, original.getConfig());
        result.setPixels(pixels, 0, width, 0, 0, width, height);

        return result;
    }

    /**
     * These must keep summing to at most 1.0, so gray cannot pass 255 and spill into the
     * neighbouring byte when shifted.
     */
    final double LUMA_RED = 0.299;
    final double LUMA_GREEN = 0.587;
    final double LUMA_BLUE = 0.114;

    public GrayscaleCommand() {

    }

    @Override
    public String getId() {
        return "com.calvorix.graphics.commands.GrayscaleCommand";
    }
}
