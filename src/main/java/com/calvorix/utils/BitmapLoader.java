package com.calvorix.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;

/**
 * Decodes an image through the ContentResolver.
 */
public class BitmapLoader {

    /**
     * Takes a plain URI or an intent serialized by toUri(0), as the gallery's result reaches the
     * editor; the intent's data URI is the image.
     */
    public static Bitmap load(Context context, Uri uri) throws IOException, URISyntaxException {
        Uri imageUri = Intent.parseUri(uri.toString(), 0).getData();
        try (InputStream in = context.getContentResolver().openInputStream(imageUri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
