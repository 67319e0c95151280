package com.ixvovio.recorder.activity.signup;

import app.api.model.ResponseMessage;

/**
 * Shows the error/success response from the API in a pop up.
 */
public interface SignUpView
{
    /**
     * Called by the presenter on the main thread.
     */
    void showError(ResponseMessage error);

    void showSuccess(String message);
}
