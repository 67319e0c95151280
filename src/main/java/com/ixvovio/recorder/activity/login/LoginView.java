/*
 * Callbacks that LoginPresenter uses to report the login outcome.
 */
package com.ixvovio.recorder.activity.login;

import app.api.model.ResponseMessage;

public interface LoginView {
    void onLoginSuccess();
    void showError(ResponseMessage error);
}
