package com.ixvovio.recorder.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog BaseActivity shows while a request runs.
 */
public class RequestProgressDialog extends ProgressDialog {

    public RequestProgressDialog(Context context) {
        super(context);
    }
}
