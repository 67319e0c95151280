/*
 * Walks the app screen by screen under Robolectric with native graphics, so views really draw.
 * start() builds each activity from the intent the previous one started and sets it up. It idles
 * the main looper and saves the window as a numbered PNG. It then advances the looper clock until
 * the application records another started activity. The run ends when no start is recorded within
 * the wait, or after the tenth screen. write() renders the decor view into a bitmap at its
 * laid-out size and encodes it.
 */
package com.ixvovio.recorder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import backend.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

/**
 * The start command (README), not a test: starts the replacement server, launches the app from its
 * launcher activity, follows the activities it starts and writes each screen shown as a PNG in
 * target/screens, printing the activity's name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.start(new File("target/stub-backend"));
        // The user has allowed the app to draw over other apps.
        ShadowSettings.setCanDrawOverlays(true);
        // Existing screenshots are kept and overwritten by name, and mkdirs does nothing if the
        // directory is already there.
        File screens = new File("target/screens");
        screens.mkdirs();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), "com.ixvovio.recorder.activity.SplashActivity");
        // The cap of ten ends the run even if the app keeps starting activities, and a null intent
        // after the wait ends it early.
        for (int screen = 1; intent != null && screen <= 10; screen++) {
            // The class comes from the intent's component; asSubclass throws ClassCastException if
            // that class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // Names such as 01-SplashActivity.png; the two-digit prefix keeps the files sorted in
            // start order up to the tenth screen.
            write(activity, new File(screens, String.format("%02d-%s.png", screen, type.getSimpleName())));
            System.out.println("Screen " + screen + ": " + type.getName());
            intent = null;
            // Up to 150 rounds of 100 ms looper time, about 15 seconds of app time, for a delayed
            // start such as a splash timer.
            for (int waited = 0; intent == null && waited < 150; waited++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // Gives work on other threads real time to finish before the next check for a
                // started activity.
                Thread.sleep(20);
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
    }

    private static void write(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // setup() has already measured and laid out the window, and createBitmap would throw on a
        // zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
