/*
 * Multiplies one colour channel of every pixel by boost + 1, clamps it to 0..255 and writes the
 * pixels into a new bitmap with the source config. Alpha and the other two channels pass through
 * unchanged.
 */
package com.calvorix.graphics.commands;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Color Boost Command
 *
 */
public class ColorBoostCommand implements ImageCommand {
	/**
	 * Matched against Color.RED, Color.GREEN or Color.BLUE; any other value leaves every pixel
	 * unchanged.
	 */
	private int channel;
	/**
	 * Zero keeps the channel as is, 1 doubles it, -1 sets it to 0, and any boost below -1 gives a
	 * negative product that is clamped to 0.
	 */
	private int boost;
	
	public ColorBoostCommand(int channel, int boost) {
		this.channel = channel;
		this.boost = boost;
	}

	/* (non-Javadoc)
	 * @see com.calvorix.graphics.commands.ImageCommand#apply(android.graphics.Bitmap)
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

                if (channel == Color.RED) {
                	// With boost 2, a red of 100 becomes 300 and is clamped to 255.
                	R = R * (boost + 1);

                    if (R < 0)
                        R = 0;
                    else if (R > 255)
                        R = 255;
                } else if (channel == Color.GREEN) {
                	G = G * (boost + 1);

                    if (G < 0)
                    	G = 0;
                    else if (G > 255)
                    	G = 255;
                } else if (channel == Color.BLUE) {
                    B = B * (boost + 1);

                    if (B < 0)
                    	B = 0;
                    else if (B > 255)
                    	B = 255;
                }

                pixels[index] = ((A << 24) | (R << 16) | (G << 8) | B);
            }
        }

        // The result is a new bitmap; the input bitmap is not written to.
        Bitmap result = Bitmap.createBitmap(width, height, original.getConfig());
        result.setPixels(pixels, 0, width, 0, 0, width, height);

        return result;
	}
	
    @Override
    public String getId() {
        return "com.calvorix.graphics.commands.ColorBoostCommand";
    }
}
