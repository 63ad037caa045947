/*
 * Starts the app as a launcher would under Robolectric. The application comes from the manifest
 * and the launch intent from the package manager; the activity class that intent names is built
 * and taken through setup(). Each declared field of that class is printed with its view type and
 * id name. The decor view is then drawn, in native graphics mode, into a bitmap saved as PNG.
 */
package com.turingps.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.qh.common.model.AppInfo;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a phone would, under Robolectric: the manifest's application, then its
 * launcher activity. Prints what the screen bound and saves the screen to target/screen.png.
 * Run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println(app.getClass().getName() + " " + AppInfo.versionName + " (" + AppInfo.versionCode + ")");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println(launcher.getName() + " bound:");
        for (Field field : launcher.getDeclaredFields()) {
            // Needed because the fields are package-private in another package.
            field.setAccessible(true);
            // A field that is not a View fails this cast, and a view with no id makes
            // getResourceEntryName throw.
            View view = (View) field.get(activity);
            System.out.println("  " + field.getName() + " = " + view.getClass().getSimpleName()
                    + " @id/" + app.getResources().getResourceEntryName(view.getId()));
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist, as it does under a Maven build; try-with-resources
        // closes the file even if compress fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/screen.png");
    }
}
