/*
 * Resolves the package's launch intent to its activity class and runs that activity through
 * create, start and resume in Robolectric. It then draws the window's decor view into a bitmap and
 * saves it as a PNG.
 */
package com.mingle.twine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app in Robolectric as the launcher does and writes a picture of its first screen to
 * target/app-start.png. Run by `mvn -q test -Dtest=AppStart`; the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Takes the class name from the intent's component and checks that it is an Activity
        // before building it.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() also makes the window visible, so the decor view has been laid out and has a
        // size.
        View window = Robolectric.buildActivity(screen, launch).setup().get().getWindow().getDecorView();
        // The bitmap takes the laid-out size of the window.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/app-start.png")) {
            // PNG is lossless and ignores the quality value. The target directory must already
            // exist, or the stream fails to open.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
