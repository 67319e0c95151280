/*
 * Adapts PreviewInfoActivity's permission-denied handler to a Kotlin Function0, so it can be
 * passed where a no-argument callback is expected.
 */
package com.ixvovio.recorder.activity;

import kotlin.jvm.functions.Function0;

/**
 * Zero-argument callback that forwards to PreviewInfoActivity.onPermissionsDeniedCallback and
 * always returns null.
 */
public final class PreviewInfoNavigator implements Function0 {

    public final PreviewInfoActivity activity;

    public PreviewInfoNavigator(PreviewInfoActivity previewInfoActivity) {
        this.activity = previewInfoActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.onPermissionsDeniedCallback();
        return null;
    }
}
