package com.calvorix.graphics.commands;

import android.graphics.Bitmap;

/**
 * Interface of command pattern
 * for Image Processing
 */
public interface ImageCommand {
	/**
	 * Implementations here return a new bitmap, except EmptyCommand, which returns its input.
	 */
	Bitmap apply(Bitmap original);
	String getId();
}
