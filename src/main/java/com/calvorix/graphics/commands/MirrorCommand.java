package com.calvorix.graphics.commands;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Mirror Command
 *
 */
public class MirrorCommand implements ImageCommand {

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.calvorix.graphics.commands.ImageCommand#apply(android.graphics
     * .Bitmap)
     */
    @Override
    public Bitmap apply(Bitmap original) {
		// A scale of -1 mirrors around the origin. createBitmap maps the result back into the
		// bitmap's own bounds, so the size is unchanged.
		Matrix matrix = new Matrix();

    	// Mode 1 flips top to bottom; mode 2 flips left to right.
    	if (mode == 1) {
    		// Vertical Flip
    		matrix.preScale(1.0f, -1.0f);
    	} else if (mode == 2) {
    		// Horizontal Flip
    		matrix.preScale(-1.0f, 1.0f);
    	} else {
    		return null;
    	}
		// Change image in accordance with given matrix
		return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
	}

    // 1 = vertical mirror
    // 2 = horizontal mirror
    private int mode = 2;

    @Override
    public String getId() {
        return "com.calvorix.graphics.commands.MirrorCommand";
    }
}
