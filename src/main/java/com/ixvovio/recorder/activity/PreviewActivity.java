/*
 * Checks the camera and microphone before a study recording. A camera view shows the live image,
 * and NoiseMonitor callbacks drive a volume bar; the continue button is enabled only while the
 * level is at least 3600. Progress is reported through submitRequest with the statuses
 * "recorder-preview-start" and "recorder-preview-end", each sent only when ApiUtils.hasYetToReach
 * allows it. After the end response, or right away when that status is already passed, the
 * activity opens InformationActivity and finishes. On creation it may also warn about low storage
 * and adjusts the layout when the study is not in webcam mode.
 */
package com.ixvovio.recorder.activity;

import android.content.Context;
import android.content.Intent;
import android.media.CamcorderProfile;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.recorder.core.api.ApiUtils;
import app.api.model.Study;
import app.util.NoiseMonitor;
import app.ui.binding.PreviewBinding;
import app.logging.Logger;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.view.appbar.AppBarListener;
import com.ixvovio.recorder.view.CameraTextureView;

import org.koin.java.KoinJavaComponent;

public class PreviewActivity extends BaseActivity<PreviewBinding> implements AppBarListener, NoiseMonitor.Listener {

    /**
     * Starts from the "status" intent extra and is replaced by each successful response code.
     */
    private String status;

    /**
     * Estimates the remaining recording time from free space and bitrate. Example: with an audio
     * bitrate of 96000, bytesPerSecond = (201000 + 96000) / 8 = 37125. Then 1,000,000,000 free
     * bytes give 26936 seconds, and 26936 / 1.4 / 60 is about 320 minutes, which is shown in the
     * message. In webcam plus screen mode the toast appears below 16 minutes by that formula, that
     * is below 1344 seconds. In screen-only mode the threshold is recordableSeconds * 1.6 / 60 <
     * 16, that is below 600 seconds. Webcam-only mode never shows the toast.
     */
    private void checkStorageSpace(Context context){

        // A fixed video bitrate in bits per second; the division by 8 below turns the sum into
        // bytes.
        int videoBitrate = 201000;

        CamcorderProfile camcorderProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
        int audioBitrate = camcorderProfile.audioBitRate;
        int bytesPerSecond = (videoBitrate + audioBitrate) / 8;

        long freeStorageSpace = context.getFilesDir().getFreeSpace();
        long recordableSeconds = freeStorageSpace / bytesPerSecond;

        String message = getString(R.string.storage_space_attention) + (int) (recordableSeconds / 1.4f / 60);

        if (session.test(Study::isWebcamMode) && session.test(Study::isScreenMode)) {
            if( recordableSeconds / 1.4f / 60 < 16) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        }else if (!session.test(Study::isWebcamMode) && session.test(Study::isScreenMode)) {
            if ( (recordableSeconds * 1.6f) / 60 < 16) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

    CameraTextureView cameraView;
    private NoiseMonitor noiseMonitor;
    private Logger logger;

    @Override protected PreviewBinding createBinding(LayoutInflater inflater) {
        return PreviewBinding.inflate(inflater);
    }

    private void onAudioProblemClicked (View v) {
        sendFeedbackEmail(getString(R.string.i_have_problem_audio));
    }
    private void onCameraProblemClicked (View v) {
        sendFeedbackEmail(getString(R.string.i_have_problem_camera));
    }

    private void onContinueClicked (View v) {
        continuePreview();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding.appbar.setAppBarListener(this);
        binding.appbar.setLeftBtnVisible(false);
        binding.appbar.setRightBtnVisible(false);

        // The level threshold of 3600 in onNoiseLevel is one fifth of this 18000 scale.
        binding.volumeLevel.setMax(18000);
        // Disabled because the bar only displays levels pushed from onNoiseLevel.
        binding.volumeLevel .setEnabled(false);

        // Stays disabled until a noise level of at least 3600 arrives.
        binding.btnPreview.setEnabled(false);

        logger = KoinJavaComponent.inject(Logger.class).getValue();
        noiseMonitor = new NoiseMonitor(this, logger);

        // The camera view is built in code and fills the camera container, centred.
        cameraView = new CameraTextureView(this, this, logger, 1);
        var lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        cameraView.setLayoutParams(lp);
        binding.camera.addView(cameraView);

        status = getIntent().getStringExtra("status");
        // The start request is sent only when hasYetToReach allows it for the current status.
        if (ApiUtils.hasYetToReach(status,"recorder-preview-start")) {
            submitRequest(getIntent().getStringExtra("unique_code"), "recorder-preview-start");
        }

        checkStorageSpace(getApplicationContext());

        // Outside webcam mode, the template and camera-problem views are hidden. The volume bar is
        // then chained under the app bar, the audio text under the bar and the audio-problem
        // button under the text, closing the gap left by the hidden views.
        if (!session.test(Study::isWebcamMode)) {
            findViewById(R.id.template).setVisibility(View.GONE);
            findViewById(R.id.camera_problem).setVisibility(View.GONE);
            ((ConstraintLayout.LayoutParams) binding.volumeLevel.getLayoutParams()).topToBottom = R.id.appbar;
            ((ConstraintLayout.LayoutParams) binding.volumeLevel.getLayoutParams()).matchConstraintDefaultHeight = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_PERCENT;
            ((ConstraintLayout.LayoutParams) findViewById(R.id.audio_test_text).getLayoutParams()).topToBottom = R.id.volume_level;
            ((ConstraintLayout.LayoutParams) findViewById(R.id.audio_problem).getLayoutParams()).topToBottom = R.id.audio_test_text;
        }

        binding.audioProblem.setOnClickListener(this::onAudioProblemClicked);
        binding.cameraProblem.setOnClickListener(this::onCameraProblemClicked);
        binding.btnPreview.setOnClickListener(this::onContinueClicked);
    }

    /**
     * Stops the monitor before it is nulled, so no level callbacks arrive after destruction.
     */
    @Override protected void onDestroy() {
        // Must run before the monitor is nulled. The pause and resume callbacks would fail if
        // they ran after this point.
        noiseMonitor.stopRecording(logger);
        noiseMonitor = null;
        super.onDestroy();
    }

    /**
     * Opens a send intent addressed to a fixed recipient, with an empty subject and the problem
     * text as the body.
     */
    private void sendFeedbackEmail(String message) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ "tester@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(emailIntent);
    }

    /**
     * Finishes after starting the next screen, so back does not return to the preview.
     */
    private void openInformation() {
        startActivityOf(InformationActivity.class);
        finish();
    }

    /**
     * The camera and the monitor pause before super.onPause and resume after super.onResume,
     * releasing them while the screen is hidden.
     */
    @Override protected void onPause() {
        cameraView.onPause();
        noiseMonitor.pause();
        super.onPause();
    }

    @Override protected void onResume() {
        super.onResume();
        cameraView.onResume();
        noiseMonitor.resume();
    }

    @Override public void onLeftClick() { onBackPressed(); }
    @Override public void onRightClick() { }

    /**
     * Example: a level of 3600 enables the button and 3599 disables it. The button can therefore
     * toggle as the input level changes.
     */
    @Override public void onNoiseLevel(int level) {
        binding.btnPreview.setEnabled(level >= 3600);
        binding.volumeLevel.setProgress(level);
    }

    /**
     * When the end status is still ahead, navigation waits for onRequestSuccess; otherwise the
     * activity moves on immediately.
     */
    void continuePreview() {
        if (ApiUtils.hasYetToReach(status,"recorder-preview-end")) {
            submitRequest(getIntent().getStringExtra("unique_code"), "recorder-preview-end");
        } else {
            openInformation();
        }
    }

    @Override protected void onRequestSuccess(String responseCode) {
        super.onRequestSuccess(responseCode);
        // Keeps the latest response so later hasYetToReach checks see the updated status.
        status = responseCode;

        // Only the end response navigates; the start response just updates the status.
        if (responseCode.equals("recorder-preview-end")) {
            openInformation();
        }
    }
}
