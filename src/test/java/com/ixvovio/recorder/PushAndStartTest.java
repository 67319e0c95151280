/*
 * Covers the two ways the app starts outside the plain launch. First, FCMService receives push
 * messages and posts notification 1, whose content intent is read back. Second, SplashActivity
 * routes on the intent's type extra, the stored session token, the server's minimum version, the
 * overlay permission, the device maker and a running recording service. The start helper retargets
 * a copy of an intent at SplashActivity. After each launch, Robolectric's started-activity queue
 * is peeked to wait and popped to check, so one step's intents are gone before the next is read.
 */
package com.ixvovio.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.google.firebase.messaging.RemoteMessage;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import app.api.model.Study;
import app.session.SessionStore;
import app.session.TokenInformation;
import app.settings.SettingsStore;
import com.ixvovio.recorder.activity.ModalActivity;
import com.ixvovio.recorder.activity.SplashActivity;
import com.ixvovio.recorder.activity.login.LoginActivity;
import com.ixvovio.recorder.activity.main.MainActivity;
import com.ixvovio.recorder.fragment.preview.FragmentPreview;
import com.ixvovio.recorder.service.FCMService;
import com.ixvovio.recorder.service.NewRecordingService;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/**
 * Push messages, and the start's paths other than the plain one.
 */
public class PushAndStartTest extends AppTest {

    /** The flattened study fields a push message carries, as strings. */
    private static final Map<String, String> AUDIO_STUDY = Map.of("type", "test", "result_hash", "AU3D8XPL",
            "result_id", "AU3D8XPL", "test_name", "First impressions of a podcast", "study_os", "android",
            "study_type", "mobile", "audio_mode", "true", "webcam_mode", "false", "test_duration", "5",
            "incentive", "10");

    /**
     * Copies each data pair into a Bundle and adds the gcm.n title and body keys, so the
     * RemoteMessage carries both the data and a notification part. The title and body given here
     * come back as the ModalActivity extras in the window test.
     */
    private static RemoteMessage message(Map<String, String> data, String title, String body) {
        Bundle bundle = new Bundle();
        data.forEach(bundle::putString);
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", title);
        bundle.putString("gcm.n.body", body);
        return new RemoteMessage(bundle);
    }

    private static Intent notificationIntent() {
        // The notification is posted asynchronously after the message is handled, so this waits
        // until id 1 exists before taking the intent saved in its contentIntent.
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(manager).getNotification(1) != null);
        Notification notification = shadowOf(manager).getNotification(1);
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private static void loggedInWithToken() {
        // The three strings are placeholders. The test only needs the session to hold a token so
        // that the start takes the logged-in path; tests without a token and without a type end at
        // LoginActivity.
        KoinJavaComponent.inject(SessionStore.class).getValue().setTokenInformation(new TokenInformation("t", "r", "e"));
    }

    private static Intent start(Intent intent) {
        // The copy keeps the caller's extras and action but targets SplashActivity, leaving the
        // caller's intent unchanged.
        return new Intent(intent).setClass(app(), SplashActivity.class);
    }

    private Intent followStart(Intent intent) {
        // Waits with a peek until the start opens its next screen, then pops that intent so it is
        // not seen again.
        launch(SplashActivity.class, start(intent));
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void aTestMessageFetchesTheStudyAndItsNotificationOpensTheStart() {
        // setupService creates the service through its lifecycle, so onMessageReceived runs with a
        // context just as it does on a device.
        FCMService push = Robolectric.setupService(FCMService.class);
        // AUDIO_STUDY carries type test, so the service builds a Study from the flattened fields
        // and posts a notification that opens the start.
        push.onMessageReceived(message(AUDIO_STUDY, "New test", "A test for you"));
        Intent opened = notificationIntent();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        // The Study arrives as a serializable testModel extra, while audio_mode is also passed
        // through as its original string.
        assertEquals("AU3D8XPL", ((Study) opened.getSerializableExtra("testModel")).getResultId());
        assertEquals("true", opened.getStringExtra("audio_mode"));
    }

    @Test
    public void windowAndOpenAppMessagesNotifyTheirScreens() {
        FCMService push = Robolectric.setupService(FCMService.class);
        push.onMessageReceived(message(Map.of("type", "window"), "Hello", "A message for you"));
        Intent window = notificationIntent();
        // A window message's notification opens ModalActivity and passes on the push title and
        // body as the title and message extras.
        assertEquals(ModalActivity.class.getName(), window.getComponent().getClassName());
        assertEquals("Hello", window.getStringExtra("title"));
        assertEquals("A message for you", window.getStringExtra("message"));

        // Only the type changes between the two messages, so this checks that open_app is routed
        // to the start rather than the modal.
        push.onMessageReceived(message(Map.of("type", "open_app"), "Ixvovio", "Come back"));
        assertEquals(SplashActivity.class.getName(), notificationIntent().getComponent().getClassName());
    }

    @Test
    public void aNewTokenIsKeptAndSentWhenLoggedIn() {
        FCMService push = Robolectric.setupService(FCMService.class);
        push.onNewToken("token-before-login");
        // Before login, the new token is only stored in the session.
        assertEquals("token-before-login", KoinJavaComponent.inject(SessionStore.class).getValue().getFirebaseToken());
        loggedIn("tester@example.com", "secret123");
        push.onNewToken("token-after-login");
        // Once logged in, a new token is also sent to the server for that account, which the test
        // server records by email.
        await(() -> "token-after-login".equals(server.notificationToken("tester@example.com")));
    }

    @Test
    public void aTestFromANotificationOpensInTheMainScreen() {
        loggedInWithToken();
        Intent intent = new Intent();
        // The study fields are put straight on the intent as extras, shaped like the data of a
        // tapped push. The start must rebuild the Study from them.
        AUDIO_STUDY.forEach(intent::putExtra);
        Intent main = followStart(intent);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen is told the study came from a notification. The string values true and
        // false become the Study's audio and webcam flags.
        assertTrue(main.getBooleanExtra("fromNotification", false));
        Study study = (Study) main.getSerializableExtra("testModel");
        assertTrue(study.isAudioMode());
        assertFalse(study.isWebcamMode());
        // Launching the main screen with that intent shows the preview of the study rather than a
        // list.
        awaitShown(launch(MainActivity.class, main), FragmentPreview.class);
    }

    @Test
    public void anOpenAppMessageOpensTheMainScreenInPlaceOfTheStart() {
        loggedInWithToken();
        // With a token and type open_app, the start skips its usual path and opens the main
        // screen.
        SplashActivity splash = launch(SplashActivity.class, start(new Intent().putExtra("type", "open_app")));
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aWindowAtStartShowsItsTitleAndMessageUntilOk() {
        Intent window = new Intent().putExtra("type", "window").putExtra("title", "Hello").putExtra("message", "Read me");
        SplashActivity splash = launch(SplashActivity.class, start(window));
        // A window at start opens ModalActivity directly during launch, with no wait, and the
        // splash finishes.
        Intent modal = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        ModalActivity shown = launch(ModalActivity.class, modal);
        assertEquals("Hello", shown.<android.widget.TextView>findViewById(R.id.title).getText().toString());
        assertEquals("Read me", shown.<android.widget.TextView>findViewById(R.id.message).getText().toString());
        // The OK button closes the modal.
        shown.findViewById(R.id.ok_btn).performClick();
        assertTrue(shown.isFinishing());
    }

    @Test
    public void anUnknownTypeOpensTheMainScreen() {
        // Even without a login token, a type the start doesn't know sends the tester to the main
        // screen.
        SplashActivity splash = launch(SplashActivity.class, start(new Intent().putExtra("type", "promotion")));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aRejectedVersionOffersTheStoreOrClosing() {
        // A minimum version above the app's own makes the start refuse to continue and show an
        // update dialog naming that version.
        server.setMinimumVersion("99.0.0");
        SplashActivity splash = launch(SplashActivity.class, start(new Intent()));
        assertTrue(dialogText().contains("update the app to version 99.0.0"));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // The click's work is posted to the main looper, so idling it runs that work before the
        // started activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The positive button opens the app's Play Store page and finishes the start.
        assertEquals("https://play.google.com/store/apps/details?id=com.ixvovio.recorder",
                shadowOf(splash).getNextStartedActivity().getDataString());
        assertTrue(splash.isFinishing());

        SplashActivity cancelled = launch(SplashActivity.class, start(new Intent()));
        // On the second launch the dialog appears asynchronously, so the test waits until it
        // shows.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The negative button finishes the start without opening anything.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(cancelled.isFinishing());
        assertNull(shadowOf(cancelled).getNextStartedActivity());
    }

    @Test
    public void theOverlayPermissionIsAskedAndCheckedOnReturn() {
        ShadowSettings.setCanDrawOverlays(false);
        // buildActivity is used instead of launch so the controller stays available for the
        // lifecycle steps that follow.
        org.robolectric.android.controller.ActivityController<SplashActivity> screen =
                Robolectric.buildActivity(SplashActivity.class, start(new Intent())).setup();
        assertEquals(app().getString(R.string.splash_dialog_text), dialogText());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Without the overlay permission, the positive button opens the system's overlay
        // permission settings.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(screen.get()).getNextStartedActivity().getAction());
        // The tester allows it in the settings and comes back.
        ShadowSettings.setCanDrawOverlays(true);
        // Stepping back through the lifecycle to resume stands for returning from the settings.
        // Resume checks the permission again and, with no token, moves on to login.
        screen.pause().stop().restart().start().resume();
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingAndReturningDuringTheStartOpensTheNextScreenOnce() {
        Robolectric.buildActivity(SplashActivity.class, start(new Intent())).setup()
                .pause().stop().restart().start().resume();
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // After one login screen opens, the test waits two seconds of real time and checks that no
        // second start has been queued.
        long later = System.currentTimeMillis() + 2000;
        await(() -> System.currentTimeMillis() > later);
        assertNull(shadowOf(app()).peekNextStartedActivity());
    }

    @Test
    public void aXiaomiDeviceIsAskedOnceForStartsFromTheBackground() {
        // Only the Xiaomi maker brings up the background-start dialog.
        ShadowBuild.setManufacturer("Xiaomi");
        SplashActivity splash = launch(SplashActivity.class, start(new Intent()));
        assertEquals(app().getString(R.string.xioami_Check_Body), dialogText());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        // Accepting the dialog stores START_ACTIVITY_BACKGROUND_CHECKED as true, so later starts
        // don't ask again.
        assertTrue(KoinJavaComponent.inject(SettingsStore.class).getValue().get("START_ACTIVITY_BACKGROUND_CHECKED", Boolean.class));
    }

    @Test
    public void aRunningRecordingMakesTheStartWaitForItsUpload() {
        // Lists NewRecordingService among the running services, so the start sees a recording from
        // a previous test still in progress.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app(), NewRecordingService.class);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(running));
        launch(SplashActivity.class, start(new Intent()));
        assertEquals("Updating pending files from previous test...", dialogText());
        // While waiting for that upload, the start shows its waiting dialog and opens nothing.
        assertNull(shadowOf(app()).peekNextStartedActivity());
        // The Upload_finished broadcast ends the wait, and the start goes on to login.
        app().sendBroadcast(new Intent("BROADCAST:Upload_finished"));
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // The running-service entry is still set, so this second start waits again. No broadcast
        // comes this time.
        SplashActivity waiting = launch(SplashActivity.class, start(new Intent()));
        // Advancing the main looper's clock by a minute runs out the wait. The start then opens
        // login and stops NewRecordingService itself.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(NewRecordingService.class.getName(), shadowOf(waiting).getNextStoppedService().getComponent().getClassName());
    }
}
