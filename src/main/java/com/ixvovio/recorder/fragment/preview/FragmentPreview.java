/*
 * Runs the pre-recording check: a live camera preview in webcam mode, a microphone level meter fed
 * by NoiseMonitor, and a toast when free storage looks too small. The end button is enabled once
 * the level reaches a threshold; pressing it has PreviewReporter send the preview-end status, and
 * a successful reply navigates to the information screen. setupView creates the monitor, preview
 * view and reporter, onPause and onResume forward to them, and onDestroyView stops and releases
 * them.
 */
package com.ixvovio.recorder.fragment.preview;

import android.content.Context;
import android.content.Intent;
import android.media.CamcorderProfile;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import app.ui.binding.FragmentPreviewBinding;
import app.ui.fragment.BaseBindingFragment;
import app.logging.Logger;
import app.api.model.Study;
import app.util.NoiseMonitor;
import app.util.ProgressBarAnimation;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.activity.main.MainActivity;
import com.ixvovio.recorder.view.CameraTextureView;
import org.koin.java.KoinJavaComponent;

public class FragmentPreview extends BaseBindingFragment<FragmentPreviewBinding> implements NoiseMonitor.Listener, PreviewListener {

    public static String TAG = "FragmentPreview";
    CameraTextureView previewView;
    private NoiseMonitor noiseMonitor;
    private Logger logger;
    private PreviewReporter reporter;

    /**
     * Estimates recording minutes left from free space in the app's files directory and a
     * per-second byte rate, then toasts when the estimate is below 16; studies without screen mode
     * get no warning. For example, an audio bit rate of 64000 gives 265000 bits or 33125 bytes per
     * second; 1,000,000,000 free bytes then give 30188 seconds, so res is about 359 and
     * res_screen_only about 805.
     */
    private void checkStorageSpace(Context appContext) {
        try {
            int recordingRate = CamcorderProfile.get(CamcorderProfile.QUALITY_480P).audioBitRate;
            int _bitRate = recordingRate + 201000; // in bits per second
            long bitRateInBytes = _bitRate / 8; // there are 8 bits in a byte
            long freeSpace = appContext.getFilesDir().getFreeSpace(); // free available space in bytes on the the filesystem that this File points to
            long availableRecordingSeconds = freeSpace / bitRateInBytes; //the time in seconds for which we'll be able to record
            float recordingSeconds = availableRecordingSeconds;
            StringBuilder msg = new StringBuilder("" + getString(R.string.storage_space_attention));
            float res = recordingSeconds / 1.4f / 60; //make a rough calculation
            // Only the combined-mode estimate is appended, so the screen-only warning also shows
            // this figure.
            msg.append((int)res);
            float res_screen_only = recordingSeconds * 1.6f / 60;


            if (session.test(Study::isWebcamMode) && session.test(Study::isScreenMode)) {
                if (res < 16) {
                    Toast.makeText(getContext(), msg.toString(), Toast.LENGTH_LONG).show();
                }
            } else if (!session.test(Study::isWebcamMode) && session.test(Study::isScreenMode)) {
                if (res_screen_only < 16) {
                    Toast.makeText(getContext(), msg.toString(), Toast.LENGTH_LONG).show();
                }
            }

        } catch (Exception e) {
            // Any exception during the estimate is only logged, and no warning is shown.
            logger.error(TAG + "Could not receive available space due to the camera profile");
        }
    }

    @Override
    public void onDestroyView() {
        // Stops and drops the monitor and cancels any pending status report, so no callback
        // reaches a destroyed view.
        noiseMonitor.stopRecording(logger);
        noiseMonitor = null;
        reporter.dispose();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // The camera preview pauses and resumes only in webcam mode, but the noise monitor does so
        // in every mode.
        if (session.test(Study::isWebcamMode)) {
            previewView.onPause();
        }
        noiseMonitor.pause();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (session.test(Study::isWebcamMode)) {
            previewView.onResume();
        }
        noiseMonitor.resume();
    }

    @Override
    protected void setupView(View view, Bundle savedInstanceState) {
        ((MainActivity)getActivity()).binding.appbar.setLeftBtnVisible(false);


        reporter = new PreviewReporter(this);

        // The meter spans 0 to 18000; onNoiseLevel enables the end button at 3600, a fifth of that
        // range.
        binding.volumeLevel.setMax(18000);
        binding.volumeLevel.setEnabled(false);
        // The logger is injected before NoiseMonitor, CameraTextureView and checkStorageSpace
        // receive or use it.
        logger = KoinJavaComponent.inject(Logger.class).getValue();
        binding.btnPreview.setEnabled(false);
        noiseMonitor = new NoiseMonitor(this, logger);
        // The preview view is added in every mode; without webcam mode its container is hidden
        // further down.
        previewView = new CameraTextureView(getContext(), getActivity(), logger, 1);
        FrameLayout.LayoutParams previewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        previewParams.gravity = Gravity.CENTER;
        previewView.setLayoutParams(previewParams);
        binding.camera.addView(previewView);
        checkStorageSpace(getContext());

        // In audio-only mode the camera area, template and camera-problem link are hidden, and the
        // meter, its text and the audio-problem link are re-anchored from the parent top downwards
        // to fill the space.
        if (!session.test(Study::isWebcamMode)) {
            binding.camera.setVisibility(View.GONE);
            View template = view.findViewById(R.id.template);
            template.setVisibility(View.GONE);
            View cameraProblem = view.findViewById(R.id.camera_problem);
            cameraProblem.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.volumeLevel.getLayoutParams();
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.matchConstraintDefaultHeight = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_PERCENT;
            View textView = view.findViewById(R.id.audio_test_text);
            ConstraintLayout.LayoutParams textParams = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
            textParams.topToBottom = R.id.volume_level;

            View audioProblem = view.findViewById(R.id.audio_problem);
            ConstraintLayout.LayoutParams audioProblemParams = (ConstraintLayout.LayoutParams) audioProblem.getLayoutParams();
            audioProblemParams.topToBottom = R.id.audio_test_text;
        }

        binding.audioProblem.setOnClickListener(this::onAudioProblemClick);
        binding.cameraProblem.setOnClickListener(this::onCameraProblemClick);
        binding.btnPreview.setOnClickListener(this::onEndClick);
    }

    @Override
    protected FragmentPreviewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentPreviewBinding.inflate(inflater, container, false);
    }

    void reportAudioProblem() {

        binding.audioProblem.setEnabled(false);
        sendProblemEmail(getString(R.string.i_have_problem_audio), binding.audioProblem);
    }

    void reportCameraProblem() {
        binding.cameraProblem.setEnabled(false);
        sendProblemEmail(getString(R.string.i_have_problem_camera), binding.cameraProblem);
    }

    void reportPreviewEnd() {
        if (session.getRecording() != null) {
            // The status goes to the recording's result id; the reply arrives in onStatusSuccess
            // or onStatusFailure.
            reporter.reportStatus("recorder-preview-end", session.getRecording().getResultId());
        } else {
            logger.error(TAG + "Test model can not be null");
        }
    }

    private void onAudioProblemClick(View view) {
        reportAudioProblem();
    }

    private void onCameraProblemClick(View view) {
        reportCameraProblem();
    }

    private void onEndClick(View view) {
        reportPreviewEnd();
    }

    /**
     * Callers disable the button before calling; it is enabled again once the intent has been
     * passed to startActivity.
     */
    private void sendProblemEmail(String message, TextView view) {

        // Sends the problem text as the mail body to a fixed support address with an empty
        // subject.
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("plain/text");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@company.example"});
        email.putExtra(Intent.EXTRA_SUBJECT, "");
        email.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(email);
        view.setEnabled(true);
    }

    @Override
    public void onStatusSuccess() {
        try {
            // Popping up to and including the preview removes it from the back stack, so going
            // back from the information screen skips it; navigation errors are logged instead of
            // thrown.
            NavHostFragment.findNavController(this).navigate(R.id.action_fragmentPreview_to_fragmentInformation, null, new NavOptions.Builder().setPopUpTo(R.id.fragmentPreview, true).build());
        } catch (Exception e){
            logger.error("onUpdateStatusSuccess catch error" + e.getLocalizedMessage());
        }

    }

    @Override
    public void onStatusFailure(String description) {
        logger.error("onUpdateStatusFailure" + description);
    }

    @Override
    public void onNoiseLevel(int value) {
        // Animates over 400 ms only when the level changes; once a level of at least 3600 arrives
        // the end button stays enabled, as nothing here disables it again.
        if (binding.volumeLevel.getProgress() != value) {
            ProgressBarAnimation anim = new ProgressBarAnimation(binding.volumeLevel, binding.volumeLevel.getProgress(), value);
            anim.setDuration(400);
            binding.volumeLevel.startAnimation(anim);
            if (value >= 3600) {
                binding.btnPreview.setEnabled(true);
            }
        }
    }
}
