/*
 * Click handler that rotates the activity's image a quarter turn left.
 */
package com.calvorix.editoractivity;

import android.view.View;

class RotateLeftClickListener implements View.OnClickListener {

    final private RotateActivity activity;

    RotateLeftClickListener(RotateActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Left is passed as 270 degrees, the counterpart of the 90 used for right.
        RotateActivity.rotateImage(activity, 270);
    }

}
