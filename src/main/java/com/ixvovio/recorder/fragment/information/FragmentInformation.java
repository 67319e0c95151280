/*
 * Shows a study's information page in a WebView and, once the user accepts a camera warning,
 * starts and binds the recording service, then closes the host activity so recording goes on
 * without this screen. The start button stays disabled until the page has loaded, and dismissing
 * the warning dialog by any route binds the service. The connection callbacks set serviceBound
 * and, just before finishing the activity, finishRequested; onDestroy reads both to decide whether
 * to stop the service and whether to unbind.
 */
package com.ixvovio.recorder.fragment.information;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.ui.binding.ActivityInformationBinding;
import app.ui.fragment.BaseBindingFragment;
import app.logging.Logger;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.activity.main.MainActivity;
import com.ixvovio.recorder.service.NewRecordingService;
import com.ixvovio.recorder.view.NewWebView;
import org.koin.java.KoinJavaComponent;

public class FragmentInformation extends BaseBindingFragment<ActivityInformationBinding> {
    /**
     * Guards showCameraWarning so the dialog, and with it the service start, happens at most once
     * per fragment instance; it is set even when no context is available.
     */
    boolean warningShown = false;
    /**
     * Set only by the connection callbacks; while false, onDestroy neither stops nor unbinds the
     * service.
     */
    private boolean serviceBound = false;
    /**
     * Set just before onServiceConnected finishes the activity, marking the recording as handed
     * off.
     */
    private boolean finishRequested = false;
    private Logger logger;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the service only if it was bound but no finish request followed, so a recording
        // that has been handed off keeps going. The connection is let go of either way.
        if (!finishRequested && getContext() != null && serviceBound) {
            Intent serviceIntent = new Intent(getContext(), NewRecordingService.class);
            getContext().stopService(serviceIntent);
        }
        if (getContext() != null && serviceBound) {
            getContext().unbindService(serviceConnection);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with restoreWebView, which restores this saved state instead of reloading the
        // page when the fragment is recreated.
        binding.webView.saveState(outState);
    }

    @Override
    protected void setupView(View view, Bundle savedInstanceState) {
        binding.appBar.setVisibility(View.GONE);
        ((MainActivity) requireActivity()).binding.appbar.setLeftBtnVisible(false);
        // Kept disabled until onPageFinished, so the warning cannot be reached before the page has
        // loaded.
        binding.startButton.setEnabled(false);
        binding.startButton.setOnClickListener(this::onCameraButtonClick);

        logger = KoinJavaComponent.inject(Logger.class).getValue();

        restoreWebView(savedInstanceState);

        binding.webView.setWebViewClient(new NewWebView.HeaderWebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                binding.loadingBar.setVisibility(View.GONE);
                binding.startButton.setEnabled(true);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                binding.loadingBar.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    protected ActivityInformationBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return ActivityInformationBinding.inflate(inflater, container, false);
    }

    private void restoreWebView(Bundle savedInstanceState) {
        // Only a fresh start loads the recording's info URL; a recreated fragment keeps its page
        // history from the saved bundle.
        if (savedInstanceState == null) {
            String url = "";
            if (session.getRecording() != null) {
                url = session.getRecording().getInfoUrl();
            }

            binding.webView.openUrl(url);
        } else {
            binding.webView.restoreState(savedInstanceState);
        }

    }

    private void onCameraButtonClick(View view) {
        showCameraWarning();
    }

    void showCameraWarning() {
        if (warningShown) {
            return;
        }
        warningShown = true;

        if (getContext() != null) {
            // The positive button only dismisses; the dismiss listener does the work, so a back
            // press or a tap outside also leads to binding the service.
            androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(getContext())
                    .setMessage(getString(R.string.camera_warning_text))
                    .setPositiveButton(getString(R.string.btn_continue), (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                    })
                    .setOnDismissListener(this::bindRecordingService)
                    .create();

            dialog.show();
        }
    }

    private void bindRecordingService(DialogInterface dialog) {
        // startService is called as well as bindService so the service stays started after this
        // fragment unbinds, which is why onDestroy must stop it when no handoff happened.
        Intent intent = new Intent(getContext(), NewRecordingService.class);
        if (getContext() != null) {
            getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            getContext().startService(intent);
        }
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            NewRecordingService.LocalBinder binder = (NewRecordingService.LocalBinder) service;
            NewRecordingService recordingService = binder.getService();
            logger.info("FragmentInformationService connected");
            serviceBound = true;
            recordingService.startRecording();

            // Only a live activity is finished; finishRequested is set first so the onDestroy that
            // follows leaves the started service running.
            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()){
                finishRequested = true;
                getActivity().finish();
            }
        }


        @Override
        public void onServiceDisconnected(ComponentName name) {
            logger.info("FragmentInformationService disconnected");
            // Cleared when the connection drops, so onDestroy then skips both stopping and
            // unbinding.
            serviceBound = false;
        }
    };
}
