package com.calvorix;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * Puts the public folders inside external storage, as on a device, at one path for the whole run:
 * FileProvider keeps the roots it found first.
 */
public class ExternalStorage {

    public static void setUp() {
        Path root = Paths.get("target", "external-storage").toAbsolutePath();
        ShadowEnvironment.setExternalStorageDirectory(root);
        ShadowEnvironment.setExternalStoragePublicDirectory(root);
    }
}
