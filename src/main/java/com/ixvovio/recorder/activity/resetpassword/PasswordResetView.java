/*
 * Callback contract the presenter uses to hand the reset screen either success text or an error
 * message from the API.
 */
package com.ixvovio.recorder.activity.resetpassword;

import app.api.model.ResponseMessage;

public interface PasswordResetView
{
    void showError(ResponseMessage error);

    void showSuccess(String message);
}
