package com.calvorix.graphics.commands;

import android.graphics.Bitmap;
import com.calvorix.filter.ConvolutionFilter;

/**
 * Emboss Command
 *
 */
public class EmbossCommand implements ImageCommand {

    // array contains the kernel to
    // use for embossing operation
    private double[][] kernel = new double[][] {
        { -2, -1, 0 }, 
        { -1, 1, 1 },
        { 0, 1, 2 }
    };

    @Override
    public Bitmap apply(Bitmap original) {
        // The kernel weights sum to 1, so divisor 1 and offset 0 keep flat areas at their original
        // colour while edges get relief.
        ConvolutionFilter embossFilter = new ConvolutionFilter(3);
        embossFilter.setKernel(kernel);
        embossFilter.divisor = 1.0;
        embossFilter.offset = 0.0;

        // Applying embossing operation
        // to the bitmap
        return ConvolutionFilter.apply(original, embossFilter);
    }

    @Override
    public String getId() {
        return "com.calvorix.graphics.commands.EmbossCommand";
    }
}
