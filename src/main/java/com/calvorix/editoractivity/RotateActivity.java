package com.calvorix.editoractivity;

import android.os.Bundle;
import android.widget.SeekBar;

import com.calvorix.R;
import com.calvorix.graphics.commands.RotateCommand;

/**
 * Rotate screen: the seek bar shows the angle, 0 to 359; the buttons turn a quarter left or right.
 */
public class RotateActivity extends EditingActivity {

    SeekBar seekBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEditingView(R.layout.rotate);
        seekBar = findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(new RotateSeekBarListener(this));
        findViewById(R.id.left_button).setOnClickListener(new RotateLeftClickListener(this));
        findViewById(R.id.right_button).setOnClickListener(new RotateRightClickListener(this));
        findViewById(R.id.cancel_button).setOnClickListener(new CancelClickListener(this));
    }

    void updateRotation() {
        preview(new RotateCommand(seekBar.getProgress()));
    }

    /**
     * Turns by angle from the present one; setProgress reports fromUser false, so the preview is
     * updated here.
     */
    static void rotateImage(RotateActivity activity, int angle) {
        activity.seekBar.setProgress((activity.seekBar.getProgress() + angle) % 360);
        activity.updateRotation();
    }
}
