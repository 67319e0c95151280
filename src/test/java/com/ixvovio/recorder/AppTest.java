package com.ixvovio.recorder;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.WorkManagerImpl;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.api.model.AuthToken;
import app.api.model.LoginRequest;
import app.api.model.Profile;
import app.api.model.Study;
import app.model.AppConfig;
import app.model.RecordingHolder;
import app.recorder.core.network.ApiClient;
import app.recording.FilePathProvider;
import app.recording.AppLiveData;
import app.session.AmazonInformation;
import app.session.SessionStore;
import app.session.TokenInformation;
import app.userinfo.UserInfoAccess;
import app.userinfo.UserInformation;
import backend.StubServer;
import com.ixvovio.recorder.activity.login.LoginActivity;
import com.ixvovio.recorder.activity.main.MainActivity;
import com.ixvovio.recorder.service.NewRecordingService;
import com.ixvovio.recorder.service.NewRecordingState;
import com.ixvovio.recorder.service.RecordingService;
import com.ixvovio.recorder.service.capture.ScreenRecorder;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContextKt;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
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
        // The server started in another Robolectric sandbox (another class loader) stops too.
        Object stopRunning = System.getProperties().get(StubServer.class.getName());
        if (stopRunning instanceof Runnable) {
            ((Runnable) stopRunning).run();
        }
        File data = new File("target/stub-backend-test");
        deleteAll(data);
        server = StubServer.start(data);
        System.getProperties().put(StubServer.class.getName(), (Runnable) server::stop);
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
            ShadowAudioRecord.clearSource();
            stopWorkManager();
            GlobalContextKt.stopKoin();
            for (LiveData<?> value : new LiveData<?>[] {AppLiveData.testerTasks, AppLiveData.searchText, AppLiveData.timestamp, AppLiveData.termsAccepted}) {
                unset(value);
            }
        }
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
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

    /** Logs in as a seeded tester, storing what the login screen stores. */
    protected static void loggedIn(String email, String password) {
        AuthToken token = ApiClient.getApiService().login(new LoginRequest("tester", email, password)).blockingGet().body();
        KoinJavaComponent.inject(SessionStore.class).getValue()
                .setTokenInformation(new TokenInformation(token.getToken(), token.getRefreshToken(), token.getExpires()));
        Profile profile = ApiClient.getApiService().getTester(token.getToken()).blockingGet().body();
        KoinJavaComponent.inject(UserInfoAccess.class).getValue().setUserInformation(new UserInformation(profile.getName(),
                profile.getEmail(), profile.getPhoneNumber(), profile.isEuropean(), profile.getFacebookUsername(),
                profile.getWhatsappNumber(), profile.getPayments().getPaid(), profile.getPayments().getPending()));
    }

    /** The main screen of the seeded EU tester. */
    protected MainActivity openMain(boolean fromLogin) {
        loggedIn("tester@example.com", "secret123");
        return launch(MainActivity.class, new Intent().putExtra("intent_from_login", fromLogin));
    }

    /** The screen the main screen's navigation shows. */
    protected static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** A test list, once filled and laid out. */
    protected static RecyclerView listOf(Fragment tests) {
        await(() -> ((RecyclerView) tests.requireView().findViewById(R.id.recyclerview_tests)).getAdapter() != null);
        return laidOut(tests.requireView().findViewById(R.id.recyclerview_tests));
    }

    /** A list laid out tall enough to show all its rows. */
    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    protected static Fragment awaitShown(MainActivity main, Class<? extends Fragment> type) {
        await(() -> type.isInstance(shown(main)));
        return shown(main);
    }

    /** A study as the server hands it out. */
    protected static Study study(String id) {
        return ApiClient.getApiService().getTestResult(id).blockingGet().body();
    }

    /** The app's WorkManager, if it started, ends with the process. */
    private static void stopWorkManager() throws ReflectiveOperationException {
        Field instance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        instance.setAccessible(true);
        WorkManagerImpl running = (WorkManagerImpl) instance.get(null);
        if (running != null) {
            running.getWorkDatabase().close();
            instance.set(null, null);
        }
    }

    protected ServiceController<NewRecordingService> serviceController;

    protected static RecordingHolder session() {
        return KoinJavaComponent.inject(RecordingHolder.class).getValue();
    }

    /** The storage settings, as the start screen stores them. */
    protected static void storageSettings() {
        AppConfig.S3Config s3 = ApiClient.fetchAppConfig().blockingGet().getS3Config();
        KoinJavaComponent.inject(SessionStore.class).getValue().setAmazonInformation(
                new AmazonInformation(s3.getAccessKey(), s3.getSecretKey(), s3.getBucket(), s3.getRegion()));
    }

    /** Storage settings that name a bucket the storage doesn't have, so uploads are rejected. */
    protected static void missingBucket() {
        SessionStore store = KoinJavaComponent.inject(SessionStore.class).getValue();
        AmazonInformation s3 = store.getAmazonInformation();
        store.setAmazonInformation(new AmazonInformation(s3.getAccessKey(), s3.getSecretKey(), "missing-bucket", s3.getRegion()));
    }

    /** The recording service for a study, created and bound as the instructions screen does. */
    protected NewRecordingService serviceFor(Study study) {
        storageSettings();
        session().setRecording(study);
        serviceController = Robolectric.buildService(NewRecordingService.class).create();
        NewRecordingService service = serviceController.get();
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), NewRecordingService.class), service.onBind(new Intent()));
        return service;
    }

    /** A recording engine for a study, as the recording service gets one. */
    protected RecordingService engineFor(Study study) {
        storageSettings();
        session().setRecording(study);
        return KoinJavaComponent.inject(RecordingService.class).getValue();
    }

    /** The engine's states, from now on. */
    protected static List<NewRecordingState> states(RecordingService engine) {
        List<NewRecordingState> states = new ArrayList<>();
        engine.getStateObservable().subscribe(states::add);
        return states;
    }

    /** The recording runs for a while, the app going on meanwhile. */
    protected static void recordingRuns(int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        await(() -> System.currentTimeMillis() >= end);
    }

    /** A screen recording of a study that an earlier session left on the device. */
    protected static File leftOverScreenRecording(String id) {
        File file = new File(new FilePathProvider(app()).getScreenPath(id));
        ScreenRecorder recorder = new ScreenRecorder(app(), false);
        recorder.startRecording(file.getPath());
        recordingRuns(2);
        recorder.stopRecording();
        return file;
    }

    /** The web view has loaded its page, as its client hears it. */
    protected static void pageLoaded(WebView page) {
        String url = shadowOf(page).getLastLoadedUrl();
        shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
    }

    /** The tester speaks into the microphone. */
    protected static void testerSpeaks() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offset, int size, boolean isBlocking) {
                Arrays.fill(audioData, offset, offset + size, (short) 9000);
                return size;
            }
        });
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper, its clock going on, until the condition holds, while requests run on
     * their threads.
     */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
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

    /** The system ends a screen that has finished. */
    protected void ended(Activity activity) {
        for (ActivityController<?> controller : launched) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** The tester logs in on the login screen. */
    protected LoginActivity logIn(String email, String password) {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        login.binding.emailInput.setText(email);
        login.binding.passwordInput.setText(password);
        assertTrue(login.binding.loginButton.isEnabled());
        login.binding.loginButton.performClick();
        return login;
    }

    protected <T extends Activity> T launch(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        launched.add(controller);
        return controller.get();
    }
}
