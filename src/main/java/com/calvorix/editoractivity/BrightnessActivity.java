/*
 * Turns the seek bar's position into a brightness amount and previews a BrightnessCommand on the
 * session image at each change. The inherited setEditingView wires up the image, the progress bar
 * and the OK and cancel buttons.
 */
package com.calvorix.editoractivity;

import android.os.Bundle;
import android.widget.SeekBar;

import com.calvorix.R;
import com.calvorix.graphics.commands.BrightnessCommand;

/**
 * Brightness screen: the seek bar runs from -100 to 100, with 0 in the middle.
 */
public class BrightnessActivity extends EditingActivity implements SeekBar.OnSeekBarChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEditingView(R.layout.brightness);
        SeekBar seekBar = findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 100 becomes amount 0 and progress 0 becomes -100. fromUser is not checked, so
        // positions set from code preview too.
        preview(new BrightnessCommand(progress - 100));
    }

    /**
     * Nothing happens at the start or end of a drag, because each change already previews.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
