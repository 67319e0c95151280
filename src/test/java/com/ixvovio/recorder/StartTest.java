/*
 * Checks where a start from the launcher leads, depending on the stored session: to login with no
 * token, to the main screen with one. startFromLauncher launches the splash activity and
 * repeatedly advances the main looper by 500 ms until an activity start is recorded. It then
 * returns that intent.
 */
package com.ixvovio.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;


import java.time.Duration;

import app.session.SessionStore;
import app.session.TokenInformation;
import com.ixvovio.recorder.activity.SplashActivity;
import com.ixvovio.recorder.activity.login.LoginActivity;
import com.ixvovio.recorder.activity.main.MainActivity;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;

public class StartTest extends AppTest {

    private Intent startFromLauncher() {
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        // A one-element array lets the lambda hand back the intent it found, because a local
        // captured by a lambda must be effectively final.
        Intent[] next = new Intent[1];
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return (next[0] = nextStarted()) != null;
        });
        return next[0];
    }

    @Test
    public void withoutTokenTheLoginScreenShows() {
        Intent next = startFromLauncher();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = launch(LoginActivity.class, next);
        assertTrue(login.binding.emailInput.isShown());
        // Without a login, the session still holds a default region of us-east-1.
        assertEquals("us-east-1", KoinJavaComponent.inject(SessionStore.class).getValue().getAmazonInformation().getRegion());
    }

    @Test
    public void withTokenTheMainScreenStarts() {
        // The token is stored before the splash runs, so the splash reads it when it decides where
        // to go.
        KoinJavaComponent.inject(SessionStore.class).getValue()
                .setTokenInformation(new TokenInformation("token", "refresh", "2027-01-01"));
        assertEquals(MainActivity.class.getName(), startFromLauncher().getComponent().getClassName());
    }
}
