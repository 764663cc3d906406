/*
 * Forwards user drags of the activity's seek bar to its rotation update, ignoring programmatic
 * progress changes.
 */
package com.calvorix.editoractivity;

import android.widget.SeekBar;

class RotateSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final private RotateActivity activity;

    RotateSeekBarListener(RotateActivity activity){
        this.activity = activity;
    }

    /**
     * Matching is by view id, so any bar sharing that id passes.
     */
    private boolean isFromSeekBar(SeekBar seekBar, boolean fromUser){
        return fromUser && seekBar.getId() == activity.seekBar.getId();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (isFromSeekBar(seekBar, fromUser))  activity.updateRotation();
    }

    /**
     * Touch start and stop need no work, since rotation follows each progress change.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
