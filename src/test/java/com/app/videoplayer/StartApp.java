/*
 * Runs under Robolectric with native graphics, so views really draw. It resolves the launcher
 * activity from the package manager, presses the intro's next button until the intro finishes,
 * then starts the activity it launched, saving a PNG of each screen under target.
 */
package com.app.videoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import testutil.TestSongs;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: starts the app from the manifest's launcher as Android does, goes
 * through the intro as a user who grants the permissions, and saves the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // What Android does for an app: its manifest's providers start, and its services can be bound.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // Done before the launch, so a screen that binds the app's service at start can find it.
        TestSongs.bindService();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Started " + app.getClass().getName() + ", launcher " + activity.getClass().getName());
        save(activity, "target/start-intro.png");

        // Granted only after the first capture, so the intro is saved as a user without these
        // permissions first sees it.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO);
        // Each pass presses next and runs pending main-thread work; the loop ends only when the
        // intro calls finish.
        while (!activity.isFinishing()) {
            activity.findViewById(com.google.android.utils.R.id.button_next).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // Robolectric only records the intro's startActivity, so the next activity is built here
        // from that recorded intent.
        Intent next = shadowOf(app).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("Then " + main.getClass().getName() + ", resumed");
        save(main, "target/start-screen.png");
    }

    private static void save(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // setup() has already laid out the decor view, so its width and height size the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            // PNG is lossless, and the quality value is ignored for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + path);
    }
}
