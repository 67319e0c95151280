package com.ixvovio.recorder.view.appbar;

/**
 * Receives the app bar's left and options button clicks on the UI thread.
 */
public interface AppBarListener {
    void onLeftClick();
    void onRightClick();
}
