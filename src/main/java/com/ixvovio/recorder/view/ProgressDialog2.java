package com.ixvovio.recorder.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog BaseActivity shows while a request runs.
 */
public class ProgressDialog2 extends ProgressDialog {

    public ProgressDialog2(Context context) {
        super(context);
    }
}
