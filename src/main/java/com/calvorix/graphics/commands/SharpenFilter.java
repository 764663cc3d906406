package com.calvorix.graphics.commands;

import android.graphics.Bitmap;
import com.calvorix.filter.ConvolutionFilter;

/**
 * Sharpen Filter
 *
 */
public class SharpenFilter implements ImageCommand {

    private double weight;

    /**
     * weight is the centre of the kernel; the four direct neighbours take -2.
     */
    public SharpenFilter(double weight) {
        this.weight = weight;
    }

    @Override
    public Bitmap apply(Bitmap original) {
        ConvolutionFilter sharpenFilter = new ConvolutionFilter(3);
        sharpenFilter.setKernel(new double[][] {
            { 0, -2, 0 },
            { -2, weight, -2 },
            { 0, -2, 0 }
        });
        // The weights sum to weight - 8, so dividing by it keeps flat areas at their colour.
        sharpenFilter.divisor = weight - 8;
        sharpenFilter.offset = 0.0;

        return ConvolutionFilter.apply(original, sharpenFilter);
    }

    @Override
    public String getId() {
        return "com.calvorix.graphics.commands.SharpenFilter";
    }
}
