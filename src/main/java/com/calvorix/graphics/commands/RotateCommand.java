/*
 * Rotates the bitmap by a stored angle, using a Matrix passed to Bitmap.createBitmap with
 * filtering on. Before that it blocks the calling thread for 300 ms.
 */
package com.calvorix.graphics.commands;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

/**
 * Rotate Command
 *
 */
public class RotateCommand implements ImageCommand {
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.calvorix.graphics.commands.ImageCommand#apply(android.graphics
     * .Bitmap)
     */
    @Override
    public Bitmap apply(Bitmap original) {
    	Log.i("Image Processing Command", this.getId() + " : " + this.angle);
        Matrix matrix = new Matrix();
        matrix.postRotate(this.angle);
        
        // Short pause before creating the rotated bitmap
        try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			e.printStackTrace();
			// Restores the interrupt flag that sleep cleared, so callers can still see the
			// interrupt.
			Thread.currentThread().interrupt();
		}

        // For angles that are not a multiple of 90, the output grows to the rotated image's
        // bounding box.
        return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
    }

    private int angle = 0;
    
    public RotateCommand(int angle) {
        setAngle(angle);
    }
    
    public void setAngle(int angle) {
    	// Normalises to 0..359: 450 gives 90, and -90 stays -90 after Java's remainder and then
    	// becomes 270.
    	this.angle = angle % 360;
    	if (this.angle < 0) {
    		this.angle += 360;
    	}
    }

    public RotateCommand() {
    	
    }

    @Override
    public String getId() {
        return "com.calvorix.graphics.commands.RotateCommand";
    }
}
