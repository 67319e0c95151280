/*
 * Wraps EnterCodeActivity.onPermissionsDeniedCallback as a Kotlin Function0 whose invoke returns
 * null; EnterCodeActivity hands it to its PermissionRequester, and it ends in a permissions toast.
 */
package com.ixvovio.recorder.activity.entercode;

import kotlin.jvm.functions.Function0;

public final class EnterCodePermissionAction implements Function0 {

    public final EnterCodeActivity activity;

    public EnterCodePermissionAction(EnterCodeActivity enterCodeActivity) {
        this.activity = enterCodeActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.onPermissionsDeniedCallback();
        return null;
    }
}
