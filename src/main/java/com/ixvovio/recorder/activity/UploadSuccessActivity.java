/*
 * Shows the outcome of an upload, chosen by the upload_success extra, which defaults to true, and
 * binds NewRecordingService. Once bound, a success keeps the bottom button disabled, opens the
 * recording's exit URL in a viewer a second later and then enables the button; a failure enables
 * it at once. The button then either leaves the app, through the Google Play dialog when the
 * preference asks for it, and stops the service, or, after a failure with the service bound,
 * restarts the upload and moves to UploadScreen. onDestroy unbinds and stops the service and
 * finishes the task.
 */
package com.ixvovio.recorder.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.app.ActivityCompat;

import app.ui.binding.UploadSuccessBinding;
import com.ixvovio.recorder.fragment.GooglePlayDialog;
import app.settings.GooglePlayDialogPreference;
import app.settings.SettingsStore;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.service.NewRecordingService;
import org.koin.java.KoinJavaComponent;

public class UploadSuccessActivity extends BaseActivity<UploadSuccessBinding> {
    private static final String TAG = "UploadSuccessActivity";
    /**
     * Becomes true only in onServiceConnected and guards both the retry path and the unbind in
     * onDestroy.
     */
    private boolean serviceBound = false;
    /**
     * Null until the first bind completes; it is not reset on disconnect.
     */
    private NewRecordingService recordingService;

    /**
     * Set first in onDestroy so the delayed openExitUrl does not touch the binding, which
     * BaseActivity.onDestroy sets to null.
     */
    private boolean destroyed = false;

    private void exitApp() {
        finishAndRemoveTask();
        // Also finishes the activities below this one in the task that share its affinity.
        ActivityCompat.finishAffinity(this);
    }

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            NewRecordingService.LocalBinder binder = (NewRecordingService.LocalBinder) service;
            recordingService = binder.getService();
            serviceBound = true;

            // Read again here rather than stored, with the same default of true when the extra is
            // absent.
            boolean uploadSuccess = getIntent().getBooleanExtra("upload_success", true);
            if (uploadSuccess) {
                binding.btnBottom.setEnabled(false);

                Handler handler = new Handler(Looper.getMainLooper());
                // Posted on the main looper so openExitUrl and its view access run on the UI
                // thread after 1000 ms.
                handler.postDelayed(this::openExitUrl, 1000);
            } else {
                binding.btnBottom.setEnabled(true);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            serviceBound = false;
        }

        private void openExitUrl() {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                String exitUrl = "";

                // With no recording in the session the URL stays empty and no exit URL is read.
                if (session.getRecording() != null) {
                    exitUrl = session.getRecording().getExitUrl();
                }

                i.setData(Uri.parse(exitUrl));
                startActivity(i);
            } catch (Exception e) {
                Log.i(TAG, e.getLocalizedMessage());
            }
            if (!destroyed) {
                binding.btnBottom.setEnabled(true);
            }
        }
    };

    @Override
    public void onBackPressed() {
        finishAndRemoveTask();
        System.exit(0);
    }

    @Override
    protected void onCreate(Bundle save) {
        super.onCreate(save);

        var settingsStore = KoinJavaComponent.inject(SettingsStore.class).getValue();
        // Writes null under LAST_TEST_INFORMATION each time this screen is created.
        settingsStore.put("LAST_TEST_INFORMATION", null);

        binding.appBar.setLeftBtnVisible(false);
        binding.appBar.setRightBtnVisible(false);

        // Disabled in both outcomes; only onServiceConnected and openExitUrl enable it, so it
        // stays off until the service binds.
        binding.btnBottom.setEnabled(false);

        boolean uploadSuccess = getIntent().getBooleanExtra("upload_success", true);
        if (uploadSuccess) {
            binding.uploadedIcon.setImageResource(R.drawable.upload_success);
            binding.thanks.setText(R.string.thanks);
            binding.uploaded.setText(R.string.uploaded);
            binding.btnBottom.setText(R.string.btn_close_app);
        } else {
            binding.uploadedIcon.setImageResource(R.drawable.upload_error);
            binding.thanks.setText(R.string.not_uploaded);
            binding.uploaded.setText(R.string.error);
            binding.btnBottom.setText(R.string.upload_again);
        }

        binding.ifYouHaveQuestions.setOnClickListener(this::onSupportClicked);
        binding.btnBottom.setOnClickListener(this::onActionClicked);

        Intent intent = new Intent(this, NewRecordingService.class);
        // BIND_AUTO_CREATE creates the service if needed; the connection callbacks arrive later on
        // the main thread.
        bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    private void onSupportClicked(View view) {
        sendSupportEmail();
    }

    private void onActionClicked(View view) {
        onContinueClicked();
    }

    @Override
    protected UploadSuccessBinding createBinding(LayoutInflater inflater) {
        return UploadSuccessBinding.inflate(inflater);
    }

    void onContinueClicked() {
        // On failure with the service not yet bound, a click does nothing.
        boolean uploadSuccess = getIntent().getBooleanExtra("upload_success", true);

        if (uploadSuccess) {
            GooglePlayDialogPreference dialogPreference = KoinJavaComponent.inject(GooglePlayDialogPreference.class).getValue();
            if (dialogPreference.shouldShowGooglePlayDialog()) {
                showGooglePlayDialog();
            } else {
                exitApp();
            }

            // Runs right after the dialog is shown or exitApp is called, so the service is stopped
            // while the dialog may still be open.
            Intent stopIntent = new Intent(UploadSuccessActivity.this, NewRecordingService.class);
            stopService(stopIntent);
        } else if (serviceBound) {
            // Starts a new upload on the bound service, then replaces this screen with
            // UploadScreen.
            recordingService.uploadRecording();

            Intent intent = new Intent(this, UploadScreen.class);
            startActivity(intent);
            finish();
        }
    }

    private void showGooglePlayDialog() {
        var dialog = new GooglePlayDialog();

        // When already finishing, the dialog is not shown and exitApp is not attached to its
        // dismissal.
        if (!isFinishing()) {
            dialog.setDismissListener(this::exitApp);
            dialog.show(getSupportFragmentManager(), "GooglePlayDialog");
        }
    }

    @Override
    protected void onDestroy() {
        destroyed = true;

        // Unbinds only when bound and clears the flag first, then also stops the service.
        if (serviceBound && connection != null) {
            serviceBound = false;
            unbindService(connection);
            stopService(new Intent(this, NewRecordingService.class));
        }

        // Runs whenever a bind ever completed, because recordingService is never cleared.
        if (recordingService != null) {
            recordingService.stopSelf();
        }

        super.onDestroy();
        finishAndRemoveTask();
        ActivityCompat.finishAffinity(this);
    }

    void sendSupportEmail() {
        // Sends plain text with the support address from resources and an empty subject.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.support_email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        startActivity(intent);
    }
}
