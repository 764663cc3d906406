/*
 * Applies a 3x3 convolution to an Android bitmap: each interior output pixel is the
 * kernel-weighted sum of its neighbourhood's red, green and blue, divided by divisor, plus offset,
 * clamped to 0..255, with alpha copied from the centre pixel. Callers construct a filter, fill its
 * kernel, then call apply.
 */
package com.calvorix.filter;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ConvolutionFilter {

    /**
     * Indexed [x offset][y offset] from the window's top-left; only the first 3x3 is read, so size
     * must be at least 3.
     */
    public double[][] kernel;
    public double divisor = 1;
    public double offset = 1;

    /**
     * Both arrays need at least 3x3, or this throws ArrayIndexOutOfBoundsException.
     */
    public void setKernel(double[][] value) {
        for (int i = 0; i < 3; i++) {
        	for( int j = 0; j < 3; j++){
        		this.kernel[i][j] = value[i][j];
        	}
        }
    }

    public ConvolutionFilter(int size) {
        kernel = new double[size][size];
    }
    
    private static Bitmap convolve(Bitmap bitmap, ConvolutionFilter filter) {

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The outer one-pixel border is never written and keeps the new bitmap's initial content;
        // an image narrower or shorter than 3 gets no pixels written at all.
        Bitmap output = Bitmap.createBitmap(w, h, bitmap.getConfig());

        int R, G, B;
        int A;
        int i = 0, j = 0;

        int[][] pix = new int[3][3];

        for (i = 0; i < h - 2; i++) {
            for (j = 0; j < w - 2; j++) {
                for (int i1 = 0; i1 < 3; i1++) {
                    for (int i2 = 0; i2 < 3; i2++) {
                        pix[i1][i2] = bitmap.getPixel(j + i1, i + i2);
                    }
                }
                A = Color.alpha(pix[1][1]);
                R = 0;
                G = 0;
                B = 0;
                for (int i1 = 0; i1 < 3; i1++) {
                    for (int i2 = 0; i2 < 3; i2++) {
                        // Compound assignment to an int truncates after each term: from 0, adding
                        // 101 * 0.5 leaves 50, not 50.5.
                        R += (Color.red(pix[i1][i2]) * filter.kernel[i1][i2]);
                        G += (Color.green(pix[i1][i2]) * filter.kernel[i1][i2]);
                        B += (Color.blue(pix[i1][i2]) * filter.kernel[i1][i2]);

                    }
                }
                // Example: an all-ones kernel, divisor 9, offset 0 and every red 90 gives a sum of
                // 810, and 810 / 9 = 90.
                R = (int) (R / filter.divisor + filter.offset);
                G = (int) (G / filter.divisor + filter.offset);
                B = (int) (B / filter.divisor + filter.offset);

                // Check overflow
                if (R < 0) {
                    R = 0;
                } else if (R > 255) {
                    R = 255;
                }
                if (G < 0) {
                    G = 0;
                } else if (G > 255) {
                    G = 255;
                }
                if (B < 0) {
                    B = 0;
                } else if (B > 255) {
                    B = 255;
                }

                output.setPixel(j + 1, i + 1, Color.argb(A, R, G, B));
            }
        }
        return output;
    }

    public static Bitmap apply(Bitmap bitmap, ConvolutionFilter filter) {
        return convolve(bitmap, filter);
    }
}
