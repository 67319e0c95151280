/*
 * Shows an information page in a web view and starts recording once the user confirms a camera
 * warning. The start button stays disabled until the page finishes loading. Dismissing the warning
 * dialog starts the recording service, as a foreground service on API 26 and later, and then binds
 * to it. When the connection arrives, the activity asks the service to start recording and
 * finishes. The bound flag decides whether onDestroy unbinds.
 */
package com.ixvovio.recorder.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import app.ui.binding.ActivityInformationBinding;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.service.NewRecordingService;
import com.ixvovio.recorder.view.NewWebView;

public class InformationActivity extends BaseActivity<ActivityInformationBinding> {

	/**
	 * Set only in onServiceConnected, so it stays null until the binding completes.
	 */
	NewRecordingService recordingService;

	/**
	 * Holds the result of bindService and is also updated by the connection callbacks; onDestroy
	 * reads it.
	 */
	private boolean bound = false;

	/**
	 * A fresh launch opens the URL from the "info_url" extra. A recreated activity restores the
	 * web view state saved in onSaveInstanceState instead of loading the page again.
	 */
	private void loadInitialPage(Bundle savedInstanceState) {
		if (savedInstanceState == null)
			binding.webView.openUrl(getIntent().getStringExtra("info_url"));
		else
			binding.webView.restoreState(savedInstanceState);
	}

	private void onStartClicked (View v) {
		showCameraWarning();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Stays disabled until onPageFinished, so recording cannot start before the page has
		// loaded.
		binding.startButton.setEnabled(false);

		loadInitialPage(savedInstanceState);

		binding.webView.setWebViewClient(new NewWebView.HeaderWebViewClient() {
			@Override public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				binding.loadingBar.setVisibility(View.GONE);
				binding.startButton.setEnabled(true);
			}

			@Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				binding.loadingBar.setVisibility(View.VISIBLE);
			}
		});
		binding.startButton.setOnClickListener(this::onStartClicked);
	}

	@Override protected void onDestroy() {
		// Unbinds only once bindService registered the connection. Unbinding a connection that was
		// never registered throws.
		if (bound)
			unbindService(connection);
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		binding.webView.saveState(outState);
	}

	@Override
	protected ActivityInformationBinding createBinding(LayoutInflater inflater) {
		return ActivityInformationBinding.inflate(inflater);
	}

	void showCameraWarning()
	{
		// The dismiss listener fires on any dismissal, whether by the Continue button, back or a
		// touch outside, so the service starts in every case.
		var dialog = new AlertDialog.Builder(InformationActivity.this)
				.setMessage(getString(R.string.camera_warning_text))
				.setPositiveButton(getString(R.string.btn_continue), (di, i) -> di.dismiss())
				.setOnDismissListener(this::startRecordingService)
				.create();
		dialog.show();
	}

	private void startRecordingService(DialogInterface dialogInterface){
		Intent intent = new Intent(this, NewRecordingService.class);
		// On API 26 and later the platform requires a service started this way to call
		// startForeground shortly after it starts.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			startForegroundService(intent);
		else startService(intent);

		// The service is started before it is bound, so it keeps running after the activity
		// unbinds in onDestroy.
		bound = bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}

	private final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName, IBinder binder) {
			NewRecordingService.LocalBinder localBinder = (NewRecordingService.LocalBinder) binder;
			recordingService = localBinder.getService();
			bound = true;
			recordingService.startRecording();
			// Finishing runs onDestroy, which unbinds while the started service continues
			// recording.
			finish();
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			bound = false;
		}
	};
}
