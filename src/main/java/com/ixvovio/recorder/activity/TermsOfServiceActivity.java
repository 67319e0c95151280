/*
 * Shows the tester terms in a WebView and enables the accept button only after the page has been
 * scrolled to its end. Accepting returns RESULT_OK with the extra "accept" = 1, while close and
 * back just finish, which leaves the caller the default cancelled result. A loading indicator
 * follows page load start and finish, and WebView history is saved and restored when the activity
 * is recreated.
 */
package com.ixvovio.recorder.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import app.ui.binding.TermsOfServiceBinding;

import com.ixvovio.recorder.view.NewWebView;

public class TermsOfServiceActivity extends BaseActivity<TermsOfServiceBinding> {

    @Override
    protected TermsOfServiceBinding createBinding(LayoutInflater inflater) {
        return TermsOfServiceBinding.inflate(inflater);
    }

    // The accept button is enabled once the terms were scrolled to the end
    private void onScrollChanged(int l, int t) {
        // The content height is in CSS pixels, so it is scaled to device pixels. Example: at
        // density 2, a view 800 px tall scrolled to t = 1200 reaches content of height 1000 (2000
        // px) and enables the button.
        if (binding.webview.getMeasuredHeight() + t >= binding.webview.getContentHeight() * getResources().getDisplayMetrics().density) {
            // The button is never disabled again while the activity lives.
            binding.btnAccept.setEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.titleText.setGravity(Gravity.START);
        // Runs on every onCreate, so after recreation the button stays disabled until a new scroll
        // reaches the end.
        binding.btnAccept.setEnabled(false);
        binding.webview.setOnScrollChangedCallback((l, t) -> onScrollChanged(l, t));
        binding.webview.setWebViewClient(new NewWebView.HeaderWebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                setProgressVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                setProgressVisibility(View.VISIBLE);
            }
        });
        // A restored history is shown instead of loading the URL again.
        if (savedInstanceState != null) {
            binding.webview.restoreState(savedInstanceState);
        } else {
            binding.webview.openUrl("https://www.recorder.example/tos-testers");
        }
        binding.btnAccept.setOnClickListener(v -> onAcceptClicked(v));
        binding.btnClose.setOnClickListener(v -> onDeclineClicked(v));
        binding.btnLeft.setOnClickListener(v -> onBackClicked(v));
    }

    /**
     * An exception from the loading view is ignored, so a page event cannot crash the screen.
     */
    private void setProgressVisibility(int visibility) {
        try {
            binding.loading.setVisibility(visibility);
        } catch (Exception e) {
        }
    }

    private void onAcceptClicked(View v) {
        Intent retData = new Intent();
        // The caller reads acceptance from both RESULT_OK and this extra.
        retData.putExtra("accept", 1);
        setResult(RESULT_OK, retData);
        finish();
    }

    private void onDeclineClicked(View v) {
        finish();
    }

    private void onBackClicked(View v) {
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        binding.webview.saveState(outState);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy; an exception here is ignored.
        try {
            binding.webview.destroy();
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
