package com.ixvovio.recorder;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import androidx.lifecycle.LiveData;

import app.recording.AppLiveData;
import backend.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContextKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/**
 * Base of the app's tests: the replacement server runs, the app started as on a device, with the
 * permission to draw over other apps granted as its user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;

    /**
     * Each test starts with the server's seeded state.
     */
    @Before
    public void startServer() {
        if (StubServer.get() != null) {
            StubServer.get().stop();
        }
        server = StubServer.start(new File("target/stub-backend-test"));
        ShadowSettings.setCanDrawOverlays(true);
    }

    private final List<ActivityController<?>> launched = new ArrayList<>();

    /**
     * The screens close, then the app's shared values go back to unset, as in a new process.
     */
    @After
    public void stopApp() throws ReflectiveOperationException {
        try {
            for (ActivityController<?> controller : launched) {
                if (!controller.get().isDestroyed()) {
                    controller.pause().stop().destroy();
                }
            }
        } finally {
            GlobalContextKt.stopKoin();
            for (LiveData<?> value : new LiveData<?>[] {AppLiveData.testers, AppLiveData.token, AppLiveData.timestamp, AppLiveData.loggedIn}) {
                unset(value);
            }
        }
    }

    private static void unset(LiveData<?> value) throws ReflectiveOperationException {
        Field notSet = LiveData.class.getDeclaredField("NOT_SET");
        Field data = LiveData.class.getDeclaredField("mData");
        Field version = LiveData.class.getDeclaredField("mVersion");
        notSet.setAccessible(true);
        data.setAccessible(true);
        version.setAccessible(true);
        data.set(value, notSet.get(null));
        version.setInt(value, -1);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper until the condition holds, while requests run on their threads.
     */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("condition not reached");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * The message of the dialog on screen, once one shows.
     */
    protected static String dialogText() {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    protected static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    protected <T extends Activity> T launch(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        launched.add(controller);
        return controller.get();
    }
}
