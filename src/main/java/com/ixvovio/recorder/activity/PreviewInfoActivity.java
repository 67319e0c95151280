/*
 * Shows a preview instruction page in a web view before the camera preview. Each finished page
 * load either sends the "recorder-launched" request once or enables the continue button. Continue
 * asks a lazily built PermissionRequester for overlay permission, and its router and navigator
 * lead on to PreviewActivity. Any request error returns the user to code entry. performedRequest
 * and the web view state survive recreation through the saved bundle.
 */
package com.ixvovio.recorder.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import app.recorder.core.api.ApiUtils;
import app.ui.binding.PreviewInfoBinding;
import app.ui.host.HostTarget;
import app.recording.PermissionRequester;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.activity.entercode.EnterCodeActivity;
import com.ixvovio.recorder.view.NewWebView;
import com.ixvovio.recorder.view.appbar.AppBarListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

public class PreviewInfoActivity extends BaseActivity<PreviewInfoBinding> implements AppBarListener {

	/**
	 * Becomes true after a successful request and is saved in the bundle, so a restored instance
	 * does not send it again.
	 */
	private boolean performedRequest = false;
	/**
	 * Built on the first getValue call, which is the register call in onCreate.
	 */
	private final Lazy<PermissionRequester> presenter = LazyKt.lazy(this::createPresenter);

	private void openPreview() {
		startActivityOf(PreviewActivity.class);
		finish();
	}

	private HostTarget createHost() {
		return new HostTarget.ActivityHost(this);
	}

	/**
	 * Adapts navigateToPreview to a Unit-returning function for Kotlin callbacks.
	 */
	private Unit navigateToPreviewUnit() {
		navigateToPreview();
		return null;
	}

	/**
	 * Adapts showPermissionsNeeded to a Unit-returning function for Kotlin callbacks.
	 */
	private Unit onPermissionsDenied() {
		showPermissionsNeeded();
		return null;
	}

	private PermissionRequester createPresenter() {
		return new PermissionRequester(
				this::createHost,
				new PreviewInfoRouter(this),
				new PreviewInfoNavigator(this)
		);
	}

	private void onContinueClicked (View v) {
		presenter.getValue().requestOverlayPermission();
	}

	/**
	 * Example: on the first page finish, with the status not yet past "recorder-launched", the
	 * request is sent and the button waits for onRequestSuccess. Later page finishes, such as
	 * after following a link, find performedRequest true and simply enable the button.
	 */
	private void updateContinueButton() {
		if (!performedRequest && ApiUtils.hasYetToReach(getIntent().getStringExtra("status"), "recorder-launched")) {
			submitRequest(getIntent().getStringExtra("unique_code") ,"recorder-launched");
		} else {
			binding.btnPreview.setEnabled(true);
		}
	}

	@Override public void onLeftClick() { finish(); }
	@Override public void onRightClick() { finish(); }

	/**
	 * Any failed request sends the user back to code entry and closes this screen.
	 */
	@Override protected void onRequestError(int code, String message) {
		super.onRequestError(code, message);
		startActivity(new Intent(this, EnterCodeActivity.class));
		finish();
	}

	@Override
	protected void onRequestSuccess(String responseCode) {
		super.onRequestSuccess(responseCode);
		performedRequest = true;
		binding.btnPreview.setEnabled(true);
	}

	@Override
	protected PreviewInfoBinding createBinding(LayoutInflater inflater) {
		return PreviewInfoBinding.inflate(inflater);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		presenter.getValue().register();
		// Stays disabled until updateContinueButton or onRequestSuccess enables it.
		binding.btnPreview.setEnabled(false);
		binding.appbar.setLeftBtnVisible(false);
		binding.appbar.setRightBtnVisible(false);
		binding.appbar.setRightBtnIcon(R.drawable.icon_close);
		binding.appbar.setAppBarListener(this);
		binding.btnPreview.setOnClickListener(this::onContinueClicked);

		binding.webview.setWebViewClient(new NewWebView.HeaderWebViewClient() {
			@Override public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				updateContinueButton();
				binding.loading.setVisibility(View.GONE);
				binding.webview.setVisibility(View.VISIBLE);
			}

			@Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				binding.loading.setVisibility(View.VISIBLE);
				binding.webview.setVisibility(View.GONE);
			}
		});

		// Restores the request flag together with the page, so a rotation neither reloads the URL
		// nor repeats the request.
		if (savedInstanceState != null) {
			performedRequest = savedInstanceState.getBoolean("save_bundle_performed_request");
			binding.webview.restoreState(savedInstanceState);
		} else {
			binding.webview.openUrl(getIntent().getStringExtra("preview_url"));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("save_bundle_performed_request", performedRequest);
		binding.webview.saveState(outState);
	}

	public void navigateToPreview() {
		openPreview();
	}

	public void showPermissionsNeeded() {
		presenter.getValue().showPermissionsToast();
	}

	public Unit onNavigateToPreview() {
		navigateToPreviewUnit();
		return null;
	}

	public Unit onPermissionsDeniedCallback() {
		onPermissionsDenied();
		return null;
	}
}
