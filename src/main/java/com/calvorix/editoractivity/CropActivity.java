package com.calvorix.editoractivity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.calvorix.R;
import com.calvorix.filter.BitmapSession;
import com.calvorix.graphics.commands.CropCommand;

/**
 * Crop screen: the rectangle dragged on the image previews the crop; touching again starts over
 * on the whole image.
 */
public class CropActivity extends EditingActivity implements View.OnTouchListener {

    private float[] start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEditingView(R.layout.crop);
        imageView.setOnTouchListener(this);
    }

    /**
     * The touched point in the bitmap's own pixels.
     */
    private float[] toBitmap(MotionEvent event) {
        float[] point = {event.getX(), event.getY()};
        Matrix inverse = new Matrix();
        imageView.getImageMatrix().invert(inverse);
        inverse.mapPoints(point);
        return point;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            BitmapSession.getInstance().clear();
            imageView.setImageBitmap(BitmapSession.getInstance().getBitmap());
            start = toBitmap(event);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float[] end = toBitmap(event);
            Rect rect = new Rect((int) start[0], (int) start[1], (int) end[0], (int) end[1]);
            rect.sort();
            // Only the part of the drag that lies on the image is cropped; a tap crops nothing.
            Bitmap bitmap = BitmapSession.getInstance().getBitmap();
            if (rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) && !rect.isEmpty())
                preview(new CropCommand(rect));
        }
        return true;
    }
}
