/*
 * Positive-button handler for the rating prompt: opens the app's store page through the editor,
 * then dismisses the dialog.
 */
package com.calvorix;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {

    private final EditorActivity editor;

    OkClickListener(EditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editor.rateApp();
        dialog.dismiss();
    }
}
