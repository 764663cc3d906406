/*
 * Applies a separate gamma curve to red, green and blue. It first builds three 256-entry lookup
 * tables from the stored gammas, then replaces each channel value with its table entry. Alpha is
 * kept, and the pixels go into a new bitmap with the source config.
 */
package com.calvorix.graphics.commands;

import android.graphics.Bitmap;

/**
 * Gamma Correction Command
 *
 */
public class GammaCorrectionCommand implements ImageCommand {
    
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

        int[] redTable = new int[tableSize];
        int[] greenTable = new int[tableSize];
        int[] blueTable = new int[tableSize];
        double k;

        for (int i = 0; i < tableSize; ++i) {
            // Each entry is 255 * (i / 255)^(1 / gamma), rounded by adding 0.5 and capped at 255.
            // With gamma 2.2, entry 128 is about 255 * 0.731 = 186.4, stored as 186; a gamma of
            // 1.0 gives the identity table.
            k = i / maxChannel;

            redTable[i] = Math.min(maxChannelInt, (int) ((Math.pow(k, unitValue / gammaRed) * maxChannel) + 0.5));
            greenTable[i] = Math.min(maxChannelInt, (int) ((Math.pow(k, unitValue / gammaGreen) * maxChannel) + 0.5));
            blueTable[i] = Math.min(maxChannelInt, (int) ((Math.pow(k, unitValue / gammaBlue) * maxChannel) + 0.5));
        }

        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {
                // get current index in 2D-matrix
                int index = y * width + x;
                A = (pixels[index] >> 24) & 0xff;
                R = (pixels[index] >> 16) & 0xff;
                G = (pixels[index] >> 8) & 0xff;
                B = pixels[index] & 0xff;

                // Channel values are 0..255 after masking, so they always index inside the tables.
                pixels[index] = ((A << 24) | (redTable[R] << 16) | (greenTable[G] << 8) | blueTable[B]);
            }
        }

        Bitmap result = Bitmap.createBitmap(width, height, original.getConfig());
        result.setPixels(pixels, 0, width, 0, 0, width, height);

        return result;
    }

    /**
     * tableSize covers every 8-bit channel value, which the lookups in apply() rely on.
     */
    final int tableSize = 256;
    final double maxChannel = 255.0;
    final int maxChannelInt = 255;
    final double unitValue = 1.0;

    private double gammaRed;
    private double gammaGreen;
    private double gammaBlue;

    public GammaCorrectionCommand(double red, double green, double blue) {
        this.gammaRed = red;
        this.gammaGreen = green;
        this.gammaBlue = blue;
    }

    @Override
    public String getId() {
        return "com.calvorix.graphics.commands.GammaCorrectionCommand";
    }

}
