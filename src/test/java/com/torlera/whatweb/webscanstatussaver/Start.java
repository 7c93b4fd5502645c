/*
 * Runs the Host test from a plain main through JUnitCore, so Robolectric's runner still builds the
 * Android environment, then prints each failure's trace and exits with 0 on success or 1
 * otherwise. setUpProviders is public and static so other tests (StatusSaverTest's setUp) can
 * register the same providers. Host calls it first, grants the permissions, and only then builds
 * any activity.
 */
package com.torlera.whatweb.webscanstatussaver;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.squareup.picasso.PicassoProvider;
import com.torlera.whatweb.webscanstatussaver.Activity.MainActivity;
import com.torlera.whatweb.webscanstatussaver.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as a launcher does: the real MyApplication, the manifest's
 * providers, SplashActivity with its permissions granted, its timer run into MainActivity; then
 * writes a screenshot of the home screen to target/home.png and prints its visible texts.
 * Run: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.torlera.whatweb.webscanstatussaver.Start
 */
public class Start {

    public static void main(String[] args) {
        // Running Host through JUnitCore rather than calling start() directly is what lets
        // RobolectricTestRunner set up the application, resources and shadows.
        Result result = new JUnitCore().run(Host.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // Any failure gives exit code 1, so a script can tell a broken start from a good one.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Creates the manifest's providers as Android does at start; Robolectric creates none. */
    public static void setUpProviders() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        ProviderInfo files = new ProviderInfo();
        files.authority = pkg + ".provider";
        files.grantUriPermissions = true;
        // Built with create(info) instead of setupContentProvider so grantUriPermissions can be
        // set: androidx FileProvider rejects a provider info that does not grant URI permissions.
        Robolectric.buildContentProvider(FileProvider.class).create(files);
        Robolectric.setupContentProvider(PicassoProvider.class, pkg + ".com.squareup.picasso");
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, pkg + ".lifecycle-process");
    }

    /**
     * NATIVE graphics make draw() paint real pixels into the bitmap. The qualifiers fix the screen
     * at 411×840 dp at xhdpi (2×), so the decor view and the PNG come out about 822×1680 pixels.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h840dp-xhdpi")
    public static class Host {
        @Test
        public void start() throws Exception {
            setUpProviders();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            // Advances the main looper's clock by six seconds, so the splash screen's timer fires
            // within this window.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            // Robolectric records started activities but does not launch them, so MainActivity is
            // built from the captured intent.
            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Reached " + home.getClass().getSimpleName());

            View root = home.getWindow().getDecorView();
            // Uses the size the decor view got from setup's layout; a zero width or height would
            // make createBitmap throw.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            File png = new File("target/home.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality of 100 has no effect.
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
            printTexts(root);
        }

        private static void printTexts(View view) {
            // isShown is false when this view or any ancestor is not VISIBLE, so a hidden subtree
            // is skipped whole, children included.
            if (!view.isShown()) return;
            // Empty texts are skipped so blank labels don't print empty lines.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
