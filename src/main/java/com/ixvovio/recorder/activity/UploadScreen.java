/*
 * Shows the processing and upload progress of the recording service. onCreate stores the current
 * result id and time as the last test information, then binds to NewRecordingService. On
 * connection the screen registers itself as the process listener and replays the service's current
 * state. Later listener calls, which may come from other threads, are passed to the UI thread and
 * change the percent and status texts. The help link stays inactive until an error arrives.
 */
package com.ixvovio.recorder.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import app.ui.binding.UploadScreenBinding;
import app.tests.listener.TestActionListener;
import app.logging.Logger;
import app.settings.SettingsStore;
import app.util.TestInformation;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.service.NewRecordingService;

import org.koin.java.KoinJavaComponent;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Follows processing and upload in the recording service through TestActionListener.
 * onUploadProgress carries the percent and onConversionProgress a processing status.
 * onUploadStarted marks the start of upload, onError an error and onUploadSucceeded success.
 * onUploadFinished brings the final result and opens UploadSuccessActivity.
 */
public class UploadScreen extends BaseActivity<UploadScreenBinding> implements TestActionListener {

    Logger logger;

    private boolean serviceBound = false;
    /**
     * Starts true; after showUploadingStatus sets it false, processing updates still set the
     * percent text but no longer reset the label.
     */
    private AtomicBoolean processing = new AtomicBoolean(true);

    private void updateProgress(int progress) {
        // Service callbacks can arrive after the activity is gone, so destroyed views are not
        // touched.
        if (!isDestroyed()) {
            String progressText = progress + "%";
            binding.progressPercent.setText(progressText);
            logger.info("Uploading the files progress : " + progress + "%");
        }
    }

    private void openSuccessScreen(Boolean uploadSuccess) {
        Intent intent = new Intent(this, UploadSuccessActivity.class);
        // Read by UploadSuccessActivity to choose the result shown; this screen closes behind it.
        intent.putExtra("upload_success", uploadSuccess);
        startActivity(intent);
        finish();
    }

    private void showProcessingStatus(String status) {
        if (!isDestroyed()) {
            if (processing.get()) {
                binding.status.setText(R.string.upload_screen_processing);
            }
            binding.progressPercent.setText(status);
        }
    }

    private void onHelpClicked(View view) {
        openHelpDocument();
    }

    private void showErrorStatus(String status) {
        if (!isDestroyed()) {
            // Turns on the help link, which stays inactive until an error arrives.
            binding.problem.setClickable(true);
            binding.status.setText(status);
        }
    }

    private void showSuccessStatus() {
        if (!isDestroyed()) {
            // Already on the UI thread, so runOnUiThread inside onUploadProgress runs at once and
            // the percent reads "100%" before the label changes.
            onUploadProgress(100);
            binding.status.setText(R.string.success);
        }
    }

    private void showUploadingStatus() {
        if (!isDestroyed()) {
            processing.set(false);
            binding.status.setText(R.string.uploading);
        }
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(final ComponentName componentName, final IBinder iBinder) {
            NewRecordingService recordingService = ((NewRecordingService.LocalBinder) iBinder).getService();
            // Registered before the state is read, so later events reach this screen directly.
            recordingService.bindProcessListener(UploadScreen.this);
            String recordingState = recordingService.getRecordingState();
            // An empty state means nothing to replay, and a value other than the four below is
            // ignored. Example: "uploading" sets the uploading label and stops processing updates
            // from changing it.
            if (!recordingState.equals("")) {
                switch (recordingState) {
                    case "success":
                        onUploadSucceeded();
                        break;
                    case "error":
                        onError("Unknown error");
                        break;
                    case "uploading":
                        onUploadStarted();
                        break;
                    case "converting":
                        // An empty status clears the percent text and shows the processing label.
                        onConversionProgress("");
                        break;
                }
            }
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(final ComponentName componentName) {
            serviceBound = false;
        }
    };

    @Override
    public void onError(String errorMessage) {
        runOnUiThread(() -> showErrorStatus(errorMessage));
    }

    void openHelpDocument() {
        // Opens the help document only while the session has a recording; if no app can open it,
        // the exception text appears as a toast.
        if (session.getRecording() != null) {
            String url = "https://docs.google.com/document/d/DOCUMENT_ID/edit?ts=5bfd7f1b";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(UploadScreen.this, e.toString(), Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    @Override
    public void onUploadStarted() {
        runOnUiThread(() -> showUploadingStatus());
    }

    @Override
    public void onUploadFinished(boolean success) {
        // Unlike the other callbacks this does not pass through runOnUiThread; it starts the next
        // screen on the calling thread.
        openSuccessScreen(success);
    }

    @Override
    public void onConversionProgress(String status) {
        runOnUiThread(() -> showProcessingStatus(status));
    }

    @Override
    protected UploadScreenBinding createBinding(LayoutInflater inflater) {
        return UploadScreenBinding.inflate(inflater);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger = KoinJavaComponent.<Logger>inject(Logger.class).getValue();
        // The result id is stored with the current time in milliseconds under
        // LAST_TEST_INFORMATION.
        if (session.getRecording() != null) {
            TestInformation testInformation = new TestInformation(session.getRecording()
                    .getResultId(), System.currentTimeMillis());
            KoinJavaComponent.<SettingsStore>inject(SettingsStore.class).getValue()
                    .put("LAST_TEST_INFORMATION", testInformation);
        }
        binding.appbar.setLeftBtnVisible(false);
        binding.appbar.setRightBtnVisible(false);
        binding.progress.setImageResource(R.drawable.upload_progress);
        binding.problem.setText(R.string.i_have_problem_uploading);
        binding.problem.setOnClickListener(this::onHelpClicked);
        // After the listener, which makes the view clickable again.
        binding.problem.setClickable(false);
        // False means the connection was not registered, so onDestroy skips the unbind.
        serviceBound = bindService(new Intent(UploadScreen.this, NewRecordingService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // Unbinds only if bindService registered the connection.
        if (serviceBound && serviceConnection != null) {
            serviceBound = false;
            unbindService(serviceConnection);
        }
        super.onDestroy();
    }

    @Override
    public void onUploadProgress(int percent) {
        runOnUiThread(() -> updateProgress(percent));
    }

    @Override
    public void onUploadSucceeded() {
        runOnUiThread(() -> showSuccessStatus());
    }
}
