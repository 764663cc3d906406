package com.calvorix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * Writes images as JPEG into the public Pictures/<package name> folder, which the FileProvider
 * paths cover.
 */
public class ImageSaver {

    /**
     * Writes a new file on every call and returns its absolute path.
     */
    public static String save(Bitmap bitmap, Context context) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), context.getPackageName());
        folder.mkdirs();
        try {
            File file = File.createTempFile("photo_", ".jpg", folder);
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
