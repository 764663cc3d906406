/*
 * Negative-button handler for the rating prompt; a click simply dismisses the dialog without
 * opening any store page.
 */
package com.calvorix;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener{

    private final EditorActivity editor;

    CancelClickListener(EditorActivity editor){
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
