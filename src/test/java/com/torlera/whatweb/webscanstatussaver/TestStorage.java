package com.torlera.whatweb.webscanstatussaver;

import org.apache.commons.io.FileUtils;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;

/**
 * One external storage folder for the whole test run, emptied by each test: the app's static paths
 * (StatusPaths, StoragePaths) are built once per JVM, while Robolectric gives each test a new one.
 */
public final class TestStorage {

    /**
     * Deletes and recreates the same folder, not a fresh temp one, so the app's paths, built once
     * per JVM, still point at it.
     */
    public static File reset() throws IOException {
        File dir = new File(System.getProperty("user.dir"), "target/external-storage");
        FileUtils.deleteDirectory(dir);
        dir.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(dir.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(dir.toPath());
        return dir;
    }
}
