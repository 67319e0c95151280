package com.ixvovio.recorder.activity;

import kotlin.jvm.functions.Function0;

/**
 * Zero-argument callback that forwards to PreviewInfoActivity.onNavigateToPreview and always
 * returns null.
 */
public final class PreviewInfoRouter implements Function0 {

    public final PreviewInfoActivity activity;

    public PreviewInfoRouter(PreviewInfoActivity previewInfoActivity) {
        this.activity = previewInfoActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.onNavigateToPreview();
        return null;
    }
}
