/*
 * Reduces the levels per colour channel by snapping red, green and blue of each pixel to one below
 * a multiple of step. Each value is then clamped to 0..255, and alpha is kept.
 */
package com.calvorix.graphics.commands;

import android.graphics.Bitmap;

/**
 * Decrease Color Depth Command
 *
 */
public class DecreaseColorDepthCommand implements ImageCommand {
    /**
     * Must be positive, because zero throws ArithmeticException from the integer modulo in
     * apply().
     */
    private int step;
    
    public DecreaseColorDepthCommand(int step) {
    	this.step = step;
    }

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

        int A, R, G, B, newR, newG, newB;

        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {
                // get current index in 2D-matrix
                int index = y * width + x;
                A = (pixels[index] >> 24) & 0xff;
                R = (pixels[index] >> 16) & 0xff;
                G = (pixels[index] >> 8) & 0xff;
                B = pixels[index] & 0xff;

                // Adding step / 2 before removing the remainder rounds to the nearest multiple.
                // With step 64, 100 gives 132 - 4 - 1 = 127, 250 gives 282 - 26 - 1 = 255, and 10
                // gives 42 - 42 - 1 = -1, which the clamp below raises to 0.
                newR = R + step / 2 - (R + step / 2) % step - 1;
                newG = G + step / 2 - (G + step / 2) % step - 1;
                newB = B + step / 2 - (B + step / 2) % step - 1;

                if (newR < 0)
                    newR = 0;
                else if (newR > 255)
                    newR = 255;

                if (newG < 0)
                	newG = 0;
                else if (newG > 255)
                	newG = 255;

                if (newB < 0)
                	newB = 0;
                else if (newB > 255)
                	newB = 255;

                pixels[index] = ((A << 24) | (newR << 16) | (newG << 8) | newB);
            }
        }

        Bitmap result = Bitmap.createBitmap(width, height, original.getConfig());
        result.setPixels(pixels, 0, width, 0, 0, width, height);

        return result;
    }

    @Override
    public String getId() {
        return "com.calvorix.graphics.commands.DecreaseColorDepthCommand";
    }

}
