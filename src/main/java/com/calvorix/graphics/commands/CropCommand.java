/*
 * Cuts a rectangle out of the source bitmap. The constructor folds negative left or top values
 * into the size, and apply() trims the size to the bitmap before calling Bitmap.createBitmap.
 */
package com.calvorix.graphics.commands;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

public class CropCommand implements ImageCommand {
    
    @Override
    public Bitmap apply(Bitmap original) {
    	Log.i("Image Processing Command", this.getId() + " : " + this.left + " " + this.top + " " +this.width + " " +this.height);
    	
    	// the clamped size is kept for later calls
    	if ((left + width) > original.getWidth()) {
    		width = original.getWidth() - left;
    	}
    	if ((top + height) > original.getHeight()) {
    		height = original.getHeight() - top;
    	}

    	// createBitmap needs a size of at least 1. It also throws if left or top lie at or past
    	// the bitmap edge.
    	if (width <= 0) {
    		width = 1;
    	}
    	if (height <= 0) {
    		height = 1;
    	}

        return Bitmap.createBitmap(original, left, top, width, height);
    }

    
    private int left = 0;
    private int top = 0;
    private int width = 1;
    private int height = 1;
    
    public CropCommand(int left, int top, int width, int height) {
    	// A negative left moves the start to 0 and shortens the width by the same amount: left -10
    	// with width 50 gives left 0 and width 40. A width that would fall below 0 becomes 1.
    	if (left < 0) {
    		this.left = 0;
    		this.width = width + left;
    		if (this.width < 0) {
    			this.width = 1;
    		}
    	} else {
        	this.left = left;
        	this.width = width;
    	}

    	if (top < 0) {
    		this.top = 0;
    		this.height = height + top;
    		if (this.height < 0) {
    			this.height = 1;
    		}
    	} else {
        	this.top = top;
        	this.height = height;
    	}
    }

    public CropCommand(Rect rect) {
    	this(rect.left, rect.top, rect.width(), rect.height());
    }

    @Override
    public String getId() {
        return "com.calvorix.graphics.commands.CropCommand";
    }
}
