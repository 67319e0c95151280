/*
 * Shows the terms page in a web view and lets the user accept only after scrolling to its end.
 * setupView disables Accept, wires the scroll callback, and sets a client that shows the progress
 * bar while a page loads. It then either restores a saved web view state or opens the terms
 * address. Accepting posts true to AppLiveData.termsAccepted and pops this fragment off the
 * navigation back stack, so the caller learns the result through that shared holder.
 */
package com.ixvovio.recorder.fragment.tos;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.navigation.fragment.NavHostFragment;

import app.ui.binding.TermsBinding;
import app.recording.AppLiveData;
import app.ui.fragment.BaseBindingFragment;

import com.ixvovio.recorder.view.NewWebView;

public class FragmentTOS extends BaseBindingFragment<TermsBinding> {

    /**
     * Enables Accept once the visible bottom reaches the content end. The content height is in CSS
     * pixels and is scaled to device pixels: at density 2, height 800 plus top 1200 meets content
     * height 1000. Nothing here disables it again.
     */
    private void onScrollChanged(int left, int top) {
        if (getContext() == null) return;
        if (binding.webView.getMeasuredHeight() + top >= binding.webView.getContentHeight() * getResources().getDisplayMetrics().density) {
            binding.acceptButton.setEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        // Any exception from destroying the web view is ignored so that super.onDestroy() still runs.
        try {
            binding.webView.destroy();
        } catch (Exception e) {
            // quietly
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The web view's own history and position go into the bundle, so setupView can restore
        // them instead of reloading the page.
        binding.webView.saveState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A disabled button delivers no clicks, so this listener only fires once onScrollChanged
        // has enabled Accept.
        binding.acceptButton.setOnClickListener(this::onAgreeClicked);
    }

    private void onAgreeClicked(View view) {
        acceptTos();
    }

    @Override
    protected void setupView(View view, Bundle savedInstanceState) {
        if (getContext() != null) {
            // Accept starts disabled on every setup, restores included, and stays so until the
            // scroll check passes again.
            binding.acceptButton.setEnabled(false);
        }
        binding.webView.setOnScrollChangedCallback(this::onScrollChanged);
        binding.webView.setWebViewClient(new NewWebView.HeaderWebViewClient() {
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
        if (savedInstanceState != null) {
            binding.webView.restoreState(savedInstanceState);
        } else {
            binding.webView.openUrl("https://www.recorder.example/tos-testers");
        }
    }

    @Override
    protected TermsBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return TermsBinding.inflate(inflater, container, false);
    }

    void acceptTos() {
        // postValue delivers the value on the main thread. Popping the back stack then returns to
        // the screen that opened the terms.
        AppLiveData.termsAccepted.postValue(true);
        NavHostFragment.findNavController(this).popBackStack();
    }

    private void setProgressVisibility(int visibility) {
        // Any exception from updating the progress bar is swallowed, so a page callback cannot
        // crash the fragment.
        try {
            binding.progressBar.setVisibility(visibility);
        } catch (Exception ignored) {
        }
    }

}
