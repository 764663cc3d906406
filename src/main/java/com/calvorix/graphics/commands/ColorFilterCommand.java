/*
 * Scales the red, green and blue of each pixel by separate factors, clamps each to 0..255 and
 * stores the pixels in a new bitmap with the source config. Alpha is copied unchanged.
 */
package com.calvorix.graphics.commands;

import android.graphics.Bitmap;

/**
 * Color Filter Command
 * 
 */
public class ColorFilterCommand implements ImageCommand {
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

        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {
                // get current index in 2D-matrix
                int index = y * width + x;
                A = (pixels[index] >> 24) & 0xff;
                R = (pixels[index] >> 16) & 0xff;
                G = (pixels[index] >> 8) & 0xff;
                B = pixels[index] & 0xff;

                // The cast truncates: with rscale 0.5 a red of 201 gives 100.5 and then 100, while
                // a factor of 1.0 leaves the channel as it was.
                R = (int) (R * rscale);
                G = (int) (G * gscale);
                B = (int) (B * bscale);

                // The clamps matter for factors above 1 or below 0; for example, 200 * 1.5 = 300
                // becomes 255, and 200 * -1 = -200 becomes 0.
                if (R < 0)
                    R = 0;
                else if (R > 255)
                    R = 255;

                if (G < 0)
                    G = 0;
                else if (G > 255)
                    G = 255;

                if (B < 0)
                    B = 0;
                else if (B > 255)
                    B = 255;

                pixels[index] = ((A << 24) | (R << 16) | (G << 8) | B);
            }
        }

        Bitmap result = Bitmap.createBitmap(width, height, original.getConfig());
        result.setPixels(pixels, 0, width, 0, 0, width, height);

        return result;
    }

    private double rscale;
    private double gscale;
    private double bscale;

    /**
     * Factors are stored without checks, and apply() reads them on each call.
     */
    public ColorFilterCommand(double rscale, double gscale, double bscale) {
        this.rscale = rscale;
        this.gscale = gscale;
        this.bscale = bscale;
    }

    @Override
    public String getId() {
        return "com.calvorix.graphics.commands.ColorFilter.Command";
    }
}
