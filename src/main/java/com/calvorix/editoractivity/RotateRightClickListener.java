/*
 * Click handler that rotates the activity's image a quarter turn right.
 */
package com.calvorix.editoractivity;

import android.view.View;

class RotateRightClickListener implements View.OnClickListener {

    final private RotateActivity activity;

    RotateRightClickListener(RotateActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RotateActivity.rotateImage(activity, 90);
    }

}
