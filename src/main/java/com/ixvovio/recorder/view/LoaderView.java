package com.ixvovio.recorder.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image a screen shows while it loads or works.
 */
public class LoaderView extends AppCompatImageView {

    public LoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
