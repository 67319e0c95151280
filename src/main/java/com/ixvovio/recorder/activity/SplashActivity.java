/*
 * Gates app startup before opening the login or main screen. onCreate first lets
 * handleStartIntent(true) take notification intents that need no setup. If the recording service
 * is already running, it only waits for the pending upload. Otherwise it runs the manufacturer
 * background-start dialog or the overlay permission check, then verifyServerVersion, then
 * loadConfig. After onConfigLoaded a 3-second delay runs handlePendingFiles, which uploads
 * leftover files through FilesUploadService and waits for a broadcast or a timeout. The shared
 * flags configLoaded and startupDelayElapsed must both be true before proceedToNextScreen moves
 * on.
 */
package com.ixvovio.recorder.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.ui.binding.SplashBinding;
import app.logging.Logger;
import app.session.AmazonInformation;
import app.session.SessionStore;
import app.model.AppConfig;
import app.network.error.NoInternetConnectionError;
import app.recorder.core.network.ApiClient;
import app.api.model.Study;
import app.settings.SettingsStore;
import app.util.AppUtil;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.activity.login.LoginActivity;
import com.ixvovio.recorder.activity.main.MainActivity;
import com.ixvovio.recorder.service.FilesUploadService;
import com.ixvovio.recorder.service.NewRecordingService;

import org.koin.java.KoinJavaComponent;

import java.io.File;
import java.util.Objects;

import org.json.JSONObject;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;

public class SplashActivity extends BaseActivity<SplashBinding> {

    /**
     * One minute (60,000 ms) after registerUploadReceiver, onUploadTimeout moves on even if no
     * finished broadcast came.
     */
    private final int uploadTimeoutMillis = 60_000;
    /**
     * showVersionError overwrites this when the server error JSON carries data.url, so
     * onUpdateClicked opens whichever value is held last.
     */
    private String playStoreUrl = "https://play.google.com/store/apps/details?id=com.ixvovio.recorder";
    /**
     * Both this and configLoaded must be true for proceedToNextScreen to navigate; the
     * running-service path in onCreate sets both at once.
     */
    private boolean startupDelayElapsed = false;
    private boolean configLoaded = false;
    /**
     * onStartupDelayElapsed closes the app when this is still false.
     */
    private boolean overlayPermissionGranted = false;
    /**
     * Starts true so the onResume that follows onCreate skips the permission recheck; onStop
     * clears it once the user has left, for example to the settings screen.
     */
    private boolean awaitingOverlayResult = true;
    /**
     * Guards delayed dialogs and network results that arrive after onDestroy.
     */
    private boolean destroyed = false;
    /**
     * Created on the main thread with the activity, so it posts to the main looper; only the
     * upload timeout uses it, which lets onDestroy remove that callback.
     */
    private final Handler handler = new Handler();

    /**
     * The non-cancelable "updating pending files" dialog, dismissed by releaseResources.
     */
    private Dialog loadingDialog;

    private Logger logger;
    /**
     * Non-null only while registered; releaseResources nulls it, so a later call does not
     * unregister it again.
     */
    private UploadFinishedReceiver uploadReceiver;

    /**
     * Ends the upload wait through releaseResources when the upload-finished action arrives.
     */
    private class UploadFinishedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction()
                    .equals("BROADCAST:Upload_finished")) {
                releaseResources();
            }
        }
    }

    /**
     * True when at least one activity resolves the intent with the default category, so a
     * permission editor that is not installed is never started.
     */
    private boolean canHandleIntent(Intent intent) {
        return getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                .size() > 0;
    }

    /**
     * Compares each running service's class name with NewRecordingService; the Integer.MAX_VALUE
     * limit asks for every entry the platform returns.
     */
    private boolean isRecordingServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (NewRecordingService.class.getName()
                    .equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Storing false keeps isXiaomiBackgroundBlocked returning true, so the same dialog shows on
     * the next launch.
     */
    private void onXiaomiPermissionCancelled(SettingsStore settingsStore, DialogInterface dialog, int which) {
        settingsStore.put("START_ACTIVITY_BACKGROUND_CHECKED", false);
        stopService(new Intent(SplashActivity.this, NewRecordingService.class));
        finish();
    }

    /**
     * Storing true makes isXiaomiBackgroundBlocked return false on the next launch, so that start
     * goes on to the overlay check; this launch always ends here.
     */
    private void onXiaomiPermissionConfirmed(Intent intent, SettingsStore settingsStore, DialogInterface dialog, int which) {
        if (canHandleIntent(intent)) {
            logger.info("Because this is a Xiaomi device it will open the other permissions window in the settings");
            startActivity(intent);
            logger.error("SplashActivity Opening the permissions editor failed");
        }
        settingsStore.put("START_ACTIVITY_BACKGROUND_CHECKED", true);
        stopService(new Intent(SplashActivity.this, NewRecordingService.class));
        finish();
    }

    /**
     * Repeats only the version check; the permission steps already passed.
     */
    private void onRetryClicked(DialogInterface dialog, int which) {
        verifyServerVersion();
    }

    private void onCloseClicked(DialogInterface dialog, int which) {
        stopService(new Intent(SplashActivity.this, NewRecordingService.class));
        finish();
    }

    /**
     * releaseResources runs first, so navigation happens before the recording service is stopped.
     */
    private void onUploadTimeout() {
        releaseResources();
        stopService(new Intent(SplashActivity.this, NewRecordingService.class));
    }

    /**
     * The outcome is read in onResume after onStop has cleared awaitingOverlayResult.
     */
    private void openOverlaySettings(DialogInterface dialog, int which) {
        startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
    }

    private void onOverlayDeclined(DialogInterface dialog) {
        Toast.makeText(getApplicationContext(), getString(R.string.app_need_permissions), Toast.LENGTH_LONG)
                .show();
        stopService(new Intent(SplashActivity.this, NewRecordingService.class));
        finish();
    }

    /**
     * Removing the timeout keeps onUploadTimeout from navigating after the activity is gone; an
     * exception from unregistering is ignored.
     */
    @Override
    protected void onDestroy() {
        destroyed = true;
        handler.removeCallbacks(uploadTimeoutRunnable);
        if (uploadReceiver != null) {
            try {
                unregisterReceiver(uploadReceiver);
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    /**
     * Opens the store page held in playStoreUrl, then stops recording and closes, so the app
     * cannot go on with an outdated version.
     */
    private void onUpdateClicked(DialogInterface dialog, int which) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl));
        startActivity(browserIntent);
        stopRecordingAndFinish();
    }

    private void onUpdateCancelled(DialogInterface dialog, int which) {
        stopRecordingAndFinish();
    }

    /**
     * Kept in a field so removeCallbacks gets the same instance that postDelayed received; a new
     * lambda would not match.
     */
    private final Runnable uploadTimeoutRunnable = this::onUploadTimeout;

    /**
     * Runs 3 seconds after the config loaded; with the permission granted it goes on to the
     * pending-file check.
     */
    private void onStartupDelayElapsed() {
        startupDelayElapsed = true;
        if (overlayPermissionGranted) {
            handlePendingFiles();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.app_need_permissions), Toast.LENGTH_LONG)
                    .show();
            stopService(new Intent(SplashActivity.this, NewRecordingService.class));
            finish();
        }
    }

    /**
     * Unregisters, dismisses the dialog, then tries to navigate; on both upload paths configLoaded
     * and startupDelayElapsed are already true here, so proceedToNextScreen moves on.
     */
    private void releaseResources() {
        if (uploadReceiver != null) {
            unregisterReceiver(uploadReceiver);
            uploadReceiver = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        proceedToNextScreen();
    }

    /**
     * Copies access key, secret key, bucket and region from the config into the session store
     * before marking the config loaded and starting the delay.
     */
    private void onConfigLoaded(AppConfig config) {
        AppConfig.S3Config s3 = config.getS3Config();
        KoinJavaComponent.<SessionStore>inject(SessionStore.class).getValue()
                .setAmazonInformation(new AmazonInformation(s3.getAccessKey(), s3.getSecretKey(), s3.getBucket(), s3.getRegion()));
        configLoaded = true;
        scheduleStartupDelay();
    }

    // Waits for the pending upload to finish, giving up after a fixed timeout
    private void registerUploadReceiver() {
        // A receiver kept from an earlier call is reused instead of replaced.
        if (uploadReceiver == null) {
            uploadReceiver = new UploadFinishedReceiver();
        }
        IntentFilter filter = new IntentFilter("BROADCAST:Upload_finished");
        registerReceiver(uploadReceiver, filter);
        handler.postDelayed(uploadTimeoutRunnable, uploadTimeoutMillis);
    }

    /**
     * Below API 23 the overlay permission needs no runtime grant, so it counts as granted; without
     * it, the explanation dialog is posted after one second.
     */
    private void checkOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            awaitingOverlayResult = true;
            new Handler(Looper.getMainLooper()).postDelayed(() -> showOverlayPermissionDialog(), 1000);
        } else {
            overlayPermissionGranted = true;
            verifyServerVersion();
        }
    }

    // Xiaomi devices need an extra permission to start activities from the background
    private boolean isXiaomiBackgroundBlocked() {
        // The manufacturer is matched case-insensitively.
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            Boolean checked = KoinJavaComponent.<SettingsStore>inject(SettingsStore.class)
                    .getValue()
                    .get("START_ACTIVITY_BACKGROUND_CHECKED", Boolean.class);
            // A missing setting (never asked) or a stored false counts as blocked; only a stored
            // true lets the start continue.
            return checked != null ? !checked : true;
        }
        return false;
    }

    /**
     * Expects the error message to be JSON with "message" and "data.url". If "message" parses but
     * "data" is missing, the text is updated and the URL is kept; non-JSON input keeps both the
     * default text and the URL.
     */
    private void showVersionError(String message) {
        String messageText = getString(R.string.app_version_error);
        try {
            JSONObject object = new JSONObject(message);
            messageText = object.getString("message");
            JSONObject data = object.getJSONObject("data");
            playStoreUrl = data.getString("url");
        } catch (Exception e) {
            Log.e("SplashActivity", e.toString());
        }
        // Not cancelable, so the user must pick download or cancel, and both close the app.
        new AlertDialog.Builder(this).setMessage(messageText)
                .setPositiveButton(getString(R.string.download), (dialog, which) -> onUpdateClicked(dialog, which))
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> onUpdateCancelled(dialog, which))
                .setCancelable(false)
                .show();
    }

    private void showUpdatingPendingFiles() {
        loadingDialog = new AlertDialog.Builder(this).setMessage("Updating pending files from previous test...")
                .setCancelable(false)
                .show();
    }

    /**
     * With a stored token, handleStartIntent(false) chooses between the main screen and a test;
     * without one the login screen opens.
     */
    private void proceedToNextScreen() {
        if (configLoaded && startupDelayElapsed) {
            if (KoinJavaComponent.inject(SessionStore.class)
                    .getValue()
                    .getTokenInformation() != null) {
                handleStartIntent(false);
            } else {
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                finish();
            }
        }
    }

    /**
     * Posted on a fresh main-looper handler, not the field handler, so onDestroy does not remove
     * it.
     */
    private void scheduleStartupDelay() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> onStartupDelayElapsed(), 3000);
    }

    private void stopRecordingAndFinish() {
        stopService(new Intent(SplashActivity.this, NewRecordingService.class));
        finish();
    }

    /**
     * The receiver and timeout are registered before the upload service starts, so an early
     * finished broadcast is not missed.
     */
    private void uploadPendingFiles() {
        registerUploadReceiver();
        showUpdatingPendingFiles();
        Intent uploadIntent = new Intent(SplashActivity.this, FilesUploadService.class);
        ContextCompat.startForegroundService(SplashActivity.this, uploadIntent);
    }

    /**
     * listFiles returns null when the Media folder is missing or is not a directory; that case and
     * an empty folder go straight to navigation. Any entry, even a subfolder, triggers an upload.
     */
    private void handlePendingFiles() {
        File mediaDirectory = new File(getFilesDir().getPath() + "/Media/");
        File[] files = mediaDirectory.listFiles();
        if (files != null && files.length > 0) {
            uploadPendingFiles();
        } else {
            proceedToNextScreen();
        }
    }

    /**
     * Builds an explicit intent for the vendor permission editor carrying this package name; if
     * building or showing the dialog throws, the flag is stored false and the error is logged.
     */
    private void requestXiaomiPermission() {
        SettingsStore settingsStore = KoinJavaComponent.<SettingsStore>inject(SettingsStore.class).getValue();
        try {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", getPackageName());
            new AlertDialog.Builder(this).setTitle(R.string.xioami_Check_Title)
                    .setMessage(R.string.xioami_Check_Body)
                    .setPositiveButton("ok", (dialog, which) -> onXiaomiPermissionConfirmed(intent, settingsStore, dialog, which))
                    .setNegativeButton(getString(R.string.cancel), (dialog, which) -> onXiaomiPermissionCancelled(settingsStore, dialog, which))
                    .create()
                    .show();
        } catch (Exception e) {
            settingsStore.put("START_ACTIVITY_BACKGROUND_CHECKED", false);
            logger.error("SplashActivity"
                    + e
                    + "Could not give permission to start activity from the background");
        }
    }

    /**
     * checkVersion runs on the io scheduler and reports on the main thread. Any success goes on to
     * loadConfig whatever the Boolean holds.
     */
    private void verifyServerVersion() {
        disposables.add(ApiClient.checkVersion(getApplicationContext(), logger)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Boolean>() {

                    @Override
                    public void onError(Throwable error) {
                        // Connection failures offer a retry unless the activity was destroyed;
                        // other errors show the update dialog with the error message read as JSON.
                        if (error instanceof NoInternetConnectionError) {
                            logger.error(getString(R.string.no_internet_connection));
                            if (!destroyed) {
                                showNoConnectionError();
                            }
                        } else {
                            showVersionError(error.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(Boolean status) {
                        loadConfig();
                    }
                }));
    }

    /**
     * On failure the error message is shown as a toast and the activity closes; on success
     * onConfigLoaded continues the start.
     */
    private void loadConfig() {
        disposables.add(ApiClient.fetchAppConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<AppConfig>() {

                    @Override
                    public void onError(Throwable error) {
                        logger.error("SplashActivityGet Config failed error:" + error.getMessage());
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG)
                                .show();
                        finish();
                    }

                    @Override
                    public void onSuccess(AppConfig config) {
                        onConfigLoaded(config);
                    }
                }));
    }

    private void showNoConnectionError() {
        // AppUtil.isOffline picks the no-internet text; when it returns false the same failure
        // reads "Server Error".
        String message = AppUtil.isOffline(getApplication()) ? getString(R.string.no_internet_connection) : "Server Error";
        new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(getString(R.string.retry), (dialog, which) -> onRetryClicked(dialog, which))
                .setNegativeButton(getString(R.string.close), (dialog, which) -> onCloseClicked(dialog, which))
                .create()
                .show();
    }

    /**
     * Called twice. With true, from onCreate before any setup, it handles "window" and unknown
     * types: they open ModalActivity or MainActivity, finish and return true so onCreate stops.
     * With false, from proceedToNextScreen, it navigates for the other types. The type is
     * lower-cased first, so "Test" and "TEST" both match "test".
     */
    public boolean handleStartIntent(boolean checkImmediately) {
        Bundle intentExtras = getIntent().getExtras();
        if (intentExtras == null || intentExtras.getString("type") == null) {
            if (!checkImmediately) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
            return false;
        }
        // The null case already returned above, so requireNonNull does not throw here.
        String type = Objects.requireNonNull(intentExtras.getString("type"))
                .toLowerCase();
        switch (type) {
            // Same as a missing type: nothing in the immediate pass, the main screen in the
            // second.
            case "open_app":
                if (!checkImmediately) {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
                return false;
            // Passes the title and message extras on to ModalActivity; the second pass is never
            // reached for this type because the first one finishes.
            case "window":
                if (checkImmediately) {
                    Intent modalIntent = new Intent(this, ModalActivity.class);
                    modalIntent.putExtra("title", intentExtras.getString("title"));
                    modalIntent.putExtra("message", intentExtras.getString("message"));
                    startActivity(modalIntent);
                    finish();
                }
                return true;
            // Builds a Study from string extras only in the second pass, after login and config.
            case "test":
                if (!checkImmediately) {
                    Study study = new Study();
                    study.setBaseUrl(intentExtras.getString("base_url"));
                    study.setResultId(intentExtras.getString("result_id"));
                    study.setTestName(intentExtras.getString("test_name"));
                    study.setTestScreenerUrl(intentExtras.getString("test_screener_url"));
                    study.setTestUrl(intentExtras.getString("test_url"));
                    study.setTestType(intentExtras.getString("test_type"));
                    study.setTestDate(intentExtras.getString("test_date"));
                    study.setExitUrl(intentExtras.getString("exit_url"));
                    study.setStudyType(intentExtras.getString("study_type"));
                    study.setStudyOs(intentExtras.getString("study_os"));
                    study.setLanguage(intentExtras.getString("language"));
                    study.setPreviewUrl(intentExtras.getString("preview_url"));
                    study.setInfoUrl(intentExtras.getString("info_url"));
                    study.setTasksUrl(intentExtras.getString("tasks_url"));
                    study.setStatus(intentExtras.getString("status"));
                    // Numeric and boolean extras arrive as strings. A missing number defaults to
                    // "0", and a non-numeric one throws NumberFormatException. A missing or other
                    // boolean text reads as false.
                    study.setTestDuration(Integer.parseInt(intentExtras.getString("test_duration", "0")));
                    study.setIncentive(Long.parseLong(intentExtras.getString("incentive", "0")));
                    study.setPauseTimeMinutes(Long.parseLong(intentExtras.getString("pause_time_minutes", "0")));
                    study.setPauseTimes(Long.parseLong(intentExtras.getString("pause_times", "0")));
                    study.setTestScreener(Boolean.parseBoolean(intentExtras.getString("test_screener")));
                    study.setUploaded(Boolean.parseBoolean(intentExtras.getString("uploaded")));
                    study.setShowTimer(Boolean.parseBoolean(intentExtras.getString("show_timer")));
                    study.setAllowPause(Boolean.parseBoolean(intentExtras.getString("allow_pause")));
                    study.setPauseBlocksScreen(Boolean.parseBoolean(intentExtras.getString("pause_blocks_screen")));
                    study.setPauseBlocksWebcam(Boolean.parseBoolean(intentExtras.getString("pause_blocks_webcam")));
                    study.setPauseBlocksAudio(Boolean.parseBoolean(intentExtras.getString("pause_blocks_audio")));
                    study.setPauseBlocksTasks(Boolean.parseBoolean(intentExtras.getString("pause_blocks_tasks")));
                    study.setScreenMode(Boolean.parseBoolean(intentExtras.getString("screen_mode")));
                    study.setWebcamMode(Boolean.parseBoolean(intentExtras.getString("webcam_mode")));
                    study.setAudioMode(Boolean.parseBoolean(intentExtras.getString("audio_mode")));
                    Intent intent = new Intent(this, MainActivity.class);
                    // When the device is not supported, MainActivity opens without the study
                    // extras.
                    if (study.supportsDevice(getApplicationContext())) {
                        intent.putExtra("fromNotification", true);
                        intent.putExtra("testModel", study);
                    }
                    startActivity(intent);
                    finish();
                }
                return false;
            // An unknown type navigates and finishes even in the immediate pass from onCreate, and
            // then, like "window", stops onCreate.
            default:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The logger is set before handleStartIntent and the permission steps, which log through
        // it.
        logger = KoinJavaComponent.<Logger>inject(Logger.class).getValue();
        // Reset because onDestroy sets it to true and the delayed callbacks read it.
        destroyed = false;

        // True means the activity already started another screen and finished, so the setup below
        // is skipped.
        if (handleStartIntent(true)) {
            return;
        }

        setTheme(R.style.AppThemeSplash);

        if (isRecordingServiceRunning()) {
            // The start moves on once the upload ends, without the checks and the config.
            configLoaded = startupDelayElapsed = true;
            registerUploadReceiver();
            showUpdatingPendingFiles();
        } else {
            // Both answers to the background-start dialog finish the activity, so on such devices
            // the overlay check waits for a later launch.
            if (isXiaomiBackgroundBlocked()) {
                requestXiaomiPermission();
            } else {
                checkOverlayPermission();
            }
        }
    }

    /**
     * On return from the overlay settings screen the permission is checked again. If it is still
     * missing the app closes; if granted, the version check follows. Once the permission was
     * confirmed, or the start waits for an upload, a return runs nothing again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Example: the first onResume after onCreate returns because awaitingOverlayResult is
        // true; after the user goes to settings, onStop clears it, and on return the permission is
        // checked here.
        if (awaitingOverlayResult || overlayPermissionGranted || configLoaded) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            Toast.makeText(getApplicationContext(), getString(R.string.app_need_permissions), Toast.LENGTH_LONG)
                    .show();
            stopService(new Intent(SplashActivity.this, NewRecordingService.class));
            finish();
        } else {
            overlayPermissionGranted = true;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
                verifyServerVersion();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks that the activity left the foreground, so the next onResume rechecks the overlay
        // permission while it is not yet confirmed.
        awaitingOverlayResult = false;
    }

    @Override
    protected SplashBinding createBinding(LayoutInflater inflater) {
        return SplashBinding.inflate(inflater);
    }

    /**
     * Runs one second after checkOverlayPermission posted it, so the activity may have ended in
     * between; the check is made before building and again before showing.
     */
    private void showOverlayPermissionDialog() {
        if (destroyed || isFinishing() || isDestroyed()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(R.string.splash_dialog_text)
                .setPositiveButton("OK", (dialogInterface, which) -> openOverlaySettings(dialogInterface, which))
                .setOnCancelListener(dialogInterface -> onOverlayDeclined(dialogInterface))
                .setCancelable(false);
        if (destroyed || isFinishing() || isDestroyed()) {
            return;
        }
        builder.create().show();
    }
}
