/*
 * Shifts brightness by drawing the original through a color-matrix filter that adds the same
 * offset to red, green and blue and leaves alpha untouched. The setter clamps the level to
 * -100..100 before it is used.
 */
package com.calvorix.graphics.commands;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

/**
 * Brightness Command
 *
 */
public class BrightnessCommand implements ImageCommand {
    private int brightness = 0;

    public BrightnessCommand(int brightness) {
        setBrightness(brightness);
    }

    /*
     * 
     * (non-Javadoc)
     * 
     * @see
     * com.calvorix.graphics.commands.ImageCommand#apply(android.graphics
     * .Bitmap)
     */
    @Override
    public Bitmap apply(Bitmap original) {
    	Log.i("Image Processing Command", this.getId() + " : " + this.brightness);

        // The offset is twice the level, so it spans -200..200; a level of 50 adds 100, turning a
        // red of 200 into 300, which the color filter clamps to 255.
        final float offset = scaleBrightness(this.brightness);
        ColorMatrix cm = new ColorMatrix();
        cm.set(new float[] { 1, 0, 0, 0, offset, 0, 1, 0, 0, offset, 0, 0, 1, 0, offset, 0, 0, 0, 1, 0 });

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));

        // The copy keeps the source config rather than forcing ARGB_8888.
        Bitmap ret = Bitmap.createBitmap(original.getWidth(), original.getHeight(), original.getConfig());
        Canvas c = new Canvas(ret);
        c.drawBitmap(original, new Matrix(), paint);

        return ret;
    }

    public void setBrightness(int brightness) {
        if (brightness < -100) {
        	brightness = -100;
        } else if (brightness > 100) {
        	brightness = 100;
        }
        this.brightness = brightness;
    }

    private float scaleBrightness(int brightness) {
        return brightness  * 2.0f;
    }

    @Override
    public String getId() {
        return "com.calvorix.graphics.commands.BrightnessCommand";
    }
}
