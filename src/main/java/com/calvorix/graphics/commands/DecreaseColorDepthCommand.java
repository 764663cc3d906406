package com.calvorix.graphics.commands;

import android.graphics.Bitmap;

/**
 * Decrease Color Depth Command
 *
 */
public class DecreaseColorDepthCommand implements ImageCommand {
    private int step;
    
    /**
     * step must be positive, since 0 divides by zero in the modulo.
     */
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

        int A, R, G, B, K, F, D;

        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {
                // get current index in 2D-matrix
                int index = y * width + x;
                A = (pixels[index] >> 24) & 0xff;
                R = (pixels[index] >> 16) & 0xff;
                G = (pixels[index] >> 8) & 0xff;
                B = pixels[index] & 0xff;

                // Rounds to the nearest multiple of step, then subtracts 1. With step 64, R=100
                // gives 127, R=255 gives 255, and R=10 gives -1, which is clamped to 0.
                K = R + step / 2 - (R + step / 2) % step - 1;
                F = G + step / 2 - (G + step / 2) % step - 1;
                D = B + step / 2 - (B + step / 2) % step - 1;

                // Clamping is needed because dark values fall to -1, and large steps can push
                // results past 255.
                if (K < 0)
                    K = 0;
                else if (K > 255)
                    K = 255;

                if (F < 0)
                	F = 0;
                else if (F > 255)
                	F = 255;

                if (D < 0)
                	D = 0;
                else if (D > 255)
                	D = 255;

                pixels[index] = ((A << 24) | (K << 16) | (F << 8) | D);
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
