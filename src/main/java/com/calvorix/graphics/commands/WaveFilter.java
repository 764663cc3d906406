package com.calvorix.graphics.commands;

import android.graphics.Bitmap;

/**
 * Wave Filter
 *
 */
public class WaveFilter implements ImageCommand {

    @Override
    public Bitmap apply(Bitmap original) {
        int width = original.getWidth();
        int height = original.getHeight();

        int[] pixels = new int[width * height];
        original.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] waved = new int[width * height];

        int sourceX, sourceY;

        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {
                // Each pixel comes from a spot shifted by a sine wave along the other axis, like
                // rippled water. Spots past the border take the nearest edge pixel.
                sourceX = x + (int) Math.round(amplitude * Math.sin(2 * Math.PI * y / wavelength));
                sourceY = y + (int) Math.round(amplitude * Math.sin(2 * Math.PI * x / wavelength));
                sourceX = Math.max(0, Math.min(width - 1, sourceX));
                sourceY = Math.max(0, Math.min(height - 1, sourceY));

                waved[y * width + x] = pixels[sourceY * width + sourceX];
            }
        }

        Bitmap result = Bitmap.createBitmap(width, height, original.getConfig());
        result.setPixels(waved, 0, width, 0, 0, width, height);

        return result;
    }

    private int wavelength;
    private int amplitude;

    /**
     * wavelength and amplitude are in pixels.
     */
    public WaveFilter(int wavelength, int amplitude) {
        this.wavelength = wavelength;
        this.amplitude = amplitude;
    }

    @Override
    public String getId() {
        return "com.calvorix.graphics.commands.WaveFilter";
    }
}
