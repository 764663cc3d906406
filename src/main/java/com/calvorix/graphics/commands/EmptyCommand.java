/*
 * Returns the very Bitmap instance it receives, so no copy is made and the result shares state
 * with the input.
 */
package com.calvorix.graphics.commands;

import android.graphics.Bitmap;

/**
 * Empty Command
 *
 */
public class EmptyCommand implements ImageCommand {
    @Override
    public Bitmap apply(Bitmap original) { 
        return original;
    }

    @Override
    public String getId() {
        return "com.calvorix.graphics.commands.EmptyCommand";
    }
}
