package com.ixvovio.recorder.service;

import android.media.projection.MediaProjection;

public interface MediaProjectionListener {
    /**
     * Receives the media projection once it is ready; onStatusChanged gets text status updates.
     */
    void onProjectionReady(MediaProjection mediaProjection);

    void onStatusChanged(String status);
}
