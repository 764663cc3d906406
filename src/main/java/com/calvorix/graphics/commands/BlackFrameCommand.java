/*
 * Produces a copy of the image with a transparent margin and rounded corners. A black anti-aliased
 * rounded rectangle, inset by the border width, is drawn on a cleared ARGB_8888 canvas. The
 * original is then drawn over it with SRC_IN, so its pixels appear only where that shape is
 * opaque.
 */
package com.calvorix.graphics.commands;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class BlackFrameCommand implements ImageCommand
{
    /**
     * A value of zero or less makes apply() fall back to defaultRadius or defaultBorder, which
     * scale with the shorter side.
     */
    private float			cornerRadius	= -1;
    private float			borderWidth		= -1;
    
    private float defaultRadius(int width, int height) {
        return (float)(Math.min(width, height) / 10.0);
    }
    
    @Override
    public Bitmap apply(Bitmap original) {
        int width = original.getWidth();
        int height = original.getHeight();
        
        // For 500x300 with neither value set, radius is 300 / 10 = 30 and border is 300 / 50 = 6,
        // both truncated to int.
        int radius = (int)(cornerRadius > 0 ? cornerRadius : defaultRadius(width, height));
        int border = (int)(borderWidth > 0 ? borderWidth : defaultBorder(width, height));

        Bitmap roundCornerImage = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        Canvas canvas = new Canvas(roundCornerImage);
        
        canvas.drawARGB(0, 0, 0, 0);
        
        // Border
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);

        final Rect rect = new Rect(border, border, width-border, height-border);
        final RectF rectF = new RectF(rect);
        
        canvas.drawRoundRect(rectF, radius, radius, paint);
        
        // Content
        paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
        
        canvas.drawBitmap(original, rect, rect, paint);
        
        return roundCornerImage;
    }
    
    private float defaultBorder(int width, int height) {
        return (float)(Math.min(width, height) / 50.0);

    }
    
    @Override
    public String getId() {
        return "com.calvorix.graphics.commands.BlackFrameCommand";
    }

}
