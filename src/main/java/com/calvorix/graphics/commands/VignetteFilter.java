/*
 * Darkens an image towards its edges in proportion to each pixel's distance from the centre, and
 * keeps alpha. The result is written to a new bitmap of the same size and config.
 */
package com.calvorix.graphics.commands;

import android.graphics.Bitmap;

/**
 * Vignette Filter
 *
 */
public class VignetteFilter implements ImageCommand {

    @Override
    public Bitmap apply(Bitmap original) {
        int width = original.getWidth();
        int height = original.getHeight();

        int[] pixels = new int[width * height];
        original.getPixels(pixels, 0, width, 0, 0, width, height);

        int A, R, G, B;
        double centreX = width / 2.0;
        double centreY = height / 2.0;
        // Distance from the centre to a corner. Dividing by it scales any pixel's distance to
        // 0..1.
        double corner = Math.hypot(centreX, centreY);
        double k;

        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {
                // get current index in 2D-matrix
                int index = y * width + x;
                A = (pixels[index] >> 24) & 0xff;
                R = (pixels[index] >> 16) & 0xff;
                G = (pixels[index] >> 8) & 0xff;
                B = pixels[index] & 0xff;

                // Full colour at the centre, darkened by percent at the corners.
                k = 1.0 - percent / 100.0 * Math.hypot(x + 0.5 - centreX, y + 0.5 - centreY) / corner;
                // With percent 40, a pixel near a corner has k close to 0.6, so R 200 becomes
                // about 120. A pixel at the centre keeps k near 1.
                R = (int) (R * k);
                G = (int) (G * k);
                B = (int) (B * k);

                pixels[index] = ((A << 24) | (R << 16) | (G << 8) | B);
            }
        }

        Bitmap result = Bitmap.createBitmap(width, height, original.getConfig());
        result.setPixels(pixels, 0, width, 0, 0, width, height);

        return result;
    }

    /**
     * 0 leaves the image unchanged; 100 takes the corner pixels almost to black.
     */
    private int percent;

    public VignetteFilter(int percent) {
        this.percent = percent;
    }

    @Override
    public String getId() {
        return "com.calvorix.graphics.commands.VignetteFilter";
    }
}
