package com.ixvovio.recorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web view that opens the app's pages inside itself and reports its scroll position.
 */
public class NewWebView extends WebView {

    public interface OnScrollChangedCallback {
        void onScrollChanged(int l, int t);
    }

    private OnScrollChangedCallback onScrollChangedCallback;

    public NewWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void openUrl(String url) {
        loadUrl(url);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        onScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedCallback != null) {
            onScrollChangedCallback.onScrollChanged(l, t);
        }
    }

    /**
     * Keeps the links a page follows inside the view, so the page callbacks fire for each page.
     */
    public static class HeaderWebViewClient extends WebViewClient {
    }
}
