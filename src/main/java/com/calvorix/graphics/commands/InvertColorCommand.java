/*
 * Inverts red, green and blue of every pixel as 255 minus the value, keeps alpha, and returns the
 * pixels in a new bitmap with the source config.
 */
package com.calvorix.graphics.commands;

import android.graphics.Bitmap;

/**
 * Invert Color Command
 *
 */
public class InvertColorCommand implements ImageCommand {
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.calvorix.graphics.commands.ImageCommand#apply(android.graphics
     * .Bitmap)
     */
    @Override
    public Bitmap apply(Bitmap original) {
        int height = original.getHeight();
        int width = original.getWidth();
        int[] pixels = new int[width * height];
        original.getPixels(pixels, 0, width, 0, 0, width, height);

        int A, R, G, B;
        // Rows form the outer loop, so index walks the array in order from 0 to width * height -
        // 1.
        for(int y=0;y<height;y++){
            for(int x=0;x<width;x++) {
                int index = y * width + x;
                A = (pixels[index] >> 24) & 0xff;
                R = (pixels[index] >> 16) & 0xff;
                G = (pixels[index] >> 8) & 0xff;
                B = pixels[index] & 0xff;

                // For example, red 30 becomes 225; applying the command twice gives back the
                // original colours.
                R = 255 - R;
                G = 255 - G;
                B = 255 - B;

                pixels[index] = (A << 24) | (R << 16) | (G << 8) | B;
            }
        }

        Bitmap result = Bitmap.createBitmap(width, height, original.getConfig());
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        
        return result;
    }
    
    @Override
    public String getId() {
        return "com.calvorix.graphics.commands.InvertColorCommand";
    }


}
