/*
 * Blurs the image by running a ConvolutionFilter with a 3x3 kernel over it and returning that
 * filter's result.
 */
package com.calvorix.graphics.commands;

import android.graphics.Bitmap;
import com.calvorix.filter.ConvolutionFilter;

/**
 * Gaussian Blur Command
 *
 */
public class GaussianBlurCommand implements ImageCommand {

    /**
     * The weights sum to 16, the value given as divisor, and fall off from the centre.
     */
    private double[][] kernel = new double[][] {
        { 1, 2, 1 }, 
        { 2, 4, 2 },
        { 1, 2, 1 } 
    };

    @Override
    public Bitmap apply(Bitmap original) {
        ConvolutionFilter blurFilter = new ConvolutionFilter(3);
        blurFilter.setKernel(kernel);
        blurFilter.divisor = 16.0;
        blurFilter.offset = 0.0;

        // Applying blurring operation
        // to the bitmap
        return ConvolutionFilter.apply(original, blurFilter);
    }

    @Override
    public final String getId() {
        return "com.calvorix.graphics.commands.GaussianBlurCommand";
    }
}
