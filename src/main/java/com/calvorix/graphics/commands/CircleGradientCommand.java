/*
 * Darkens the image toward its edges and then rescales its channels. The original is drawn onto a
 * cleared ARGB_8888 canvas, and a radial gradient bitmap running from transparent at the centre to
 * black at gradientAlpha is drawn over it. The merged pixels are read back, multiplied per channel
 * by rscale, gscale and bscale, clamped to 0..255 and written into a bitmap with the source
 * config.
 */
package com.calvorix.graphics.commands;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;

/**
 * Circle Gradient Command
 *
 */
public class CircleGradientCommand implements ImageCommand {

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.calvorix.graphics.commands.ImageCommand#apply(android.graphics
     * .Bitmap)
     */
    @Override
    public Bitmap apply(Bitmap original) {
    	int width = original.getWidth();
    	int height = original.getHeight();

        Bitmap gradientImage = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        Canvas canvas = new Canvas(gradientImage);
        
        canvas.drawARGB(0, 0, 0, 0);
        
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        
        GradientDrawable gradient = new GradientDrawable(Orientation.TL_BR, new int[]{Color.argb(0, 0, 0, 0), Color.argb(gradientAlpha, 0, 0, 0)});
        gradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        // The radius is half the longer side, so for 400x300 it is 200 and the gradient reaches
        // its outer colour at the middle of the left and right edges.
        gradient.setGradientRadius(Math.max(width, height) / 2f);
        gradient.setGradientCenter(0.5f, 0.5f);
        
        Bitmap createdBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        Canvas createdCanvas = new Canvas(createdBitmap);
        gradient.setBounds(0, 0, width, height);
        gradient.draw(createdCanvas);
        
        canvas.drawBitmap(original, 0, 0, paint);
        canvas.drawBitmap(createdBitmap, 0, 0, paint);
        
        // Pixels come back row-major, one packed ARGB int each, so the pixel at (x, y) sits at y *
        // width + x.
        int[] pixels = new int[width * height];
        gradientImage.getPixels(pixels, 0, width, 0, 0, width, height);

        int A, R, G, B, newR, newG, newB;

        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {
                // get current index in 2D-matrix
                int index = y * width + x;
                A = (pixels[index] >> 24) & 0xff;
                R = (pixels[index] >> 16) & 0xff;
                G = (pixels[index] >> 8) & 0xff;
                B = pixels[index] & 0xff;

                // Scaling truncates toward zero; with rscale 1.2 a red of 220 becomes 264 and is
                // clamped to 255, and any negative scale gives 0.
                newR = (int)(R * rscale);
                newG = (int)(G * gscale);
                newB = (int)(B * bscale);

                if (newR < 0)
                    newR = 0;
                else if (newR > 255)
                    newR = 255;

                if (newG < 0)
                	newG = 0;
                else if (newG > 255)
                	newG = 255;

                if (newB < 0)
                	newB = 0;
                else if (newB > 255)
                	newB = 255;

                // Alpha comes from the blended image, not from the original.
                pixels[index] = ((A << 24) | (newR << 16) | (newG << 8) | newB);
            }
        }

        Bitmap result = Bitmap.createBitmap(width, height, original.getConfig());
        result.setPixels(pixels, 0, width, 0, 0, width, height);

        return result;
    }
    
	private double rscale;
	private double gscale;
	private double bscale;
	private int gradientAlpha;

    /**
     * alpha is the alpha argument of Color.argb for the gradient's outer colour; the three scales
     * are stored for apply().
     */
    public CircleGradientCommand(int alpha, double rscale, double gscale, double bscale) {
    	this.gradientAlpha = alpha;
        this.rscale = rscale;
        this.gscale = gscale;
        this.bscale = bscale;

    }

    @Override
    public String getId() {
        return "com.calvorix.graphics.commands.CircleGradientCommand";
    }
}
