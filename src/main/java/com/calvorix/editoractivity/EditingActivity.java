/*
 * Shared flow of the editing screens. setEditingView must run before preview or onClick, because
 * it fills imageView and progressBar, which the callback and the subclasses use. preview hands a
 * command and the callback to BitmapSession. The callback shows the progress bar while the command
 * runs, then shows the result bitmap. Either button ends the screen, and onDestroy then empties
 * the session's queue and pending result.
 */
package com.calvorix.editoractivity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.calvorix.R;
import com.calvorix.filter.BitmapSession;
import com.calvorix.filter.FilterCallback;
import com.calvorix.graphics.commands.ImageCommand;

/**
 * Base of the editing screens: shows the session image, previews a command on it through the
 * session's worker, and ends with RESULT_OK, keeping the preview, or RESULT_CANCELED.
 */
abstract class EditingActivity extends Activity implements View.OnClickListener {

    ImageView imageView;
    private ProgressBar progressBar;

    /**
     * BitmapSession posts these calls to the main looper, so they may touch views directly.
     */
    private final FilterCallback callback = new FilterCallback() {
        @Override
        public void onStart() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onComplete(Bitmap b) {
            progressBar.setVisibility(View.GONE);
            imageView.setImageBitmap(b);
        }
    };

    /**
     * Sets the screen's layout, which holds edit_image and edit_buttons.
     */
    void setEditingView(int layout) {
        setContentView(layout);
        imageView = findViewById(R.id.image_view);
        imageView.setImageBitmap(BitmapSession.getInstance().getBitmap());
        progressBar = findViewById(R.id.progress);
        findViewById(R.id.ok_button).setOnClickListener(this);
        findViewById(R.id.cancel_button).setOnClickListener(this);
    }

    /**
     * Each call replaces the session's callback and takes the session image as the source, so
     * successive previews do not build on one another.
     */
    void preview(ImageCommand command) {
        BitmapSession.getInstance().process(command, callback);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok_button) {
            // keepResult swaps only once a result is processed, so OK pressed before the worker
            // finishes leaves the image as it was.
            BitmapSession.getInstance().keepResult();
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // This runs after keepResult, so a kept image survives; only queued commands and the
        // unkept result go.
        BitmapSession.getInstance().clear();
        super.onDestroy();
    }
}
