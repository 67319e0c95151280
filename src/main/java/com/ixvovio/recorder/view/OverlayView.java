package com.ixvovio.recorder.view;

import android.content.Context;
import android.view.SurfaceView;

/**
 * A view shown over other apps while it records into a file.
 */
public abstract class OverlayView extends SurfaceView {

    public OverlayView(Context context) {
        super(context);
    }

    /**
     * Returns whether the recording started.
     */
    public abstract boolean startRecording(String path);

    public abstract void stopRecording();
}
