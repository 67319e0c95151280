/*
 * Callbacks through which the preview reporter signals whether a status update succeeded or
 * failed.
 */
package com.ixvovio.recorder.fragment.preview;

public interface PreviewListener {
    void onStatusSuccess();

    void onStatusFailure(String description);
}
