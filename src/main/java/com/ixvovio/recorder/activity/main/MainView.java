/*
 * Main activity calls for syncing the spinner, the login flag and navigation between test lists.
 */
package com.ixvovio.recorder.activity.main;

public interface MainView {

    void setActiveItem(int position, boolean isFromFragment);
    boolean isFromLogin();
    void setFromLogin(boolean value);
    void navigateToItem(int position);
}
