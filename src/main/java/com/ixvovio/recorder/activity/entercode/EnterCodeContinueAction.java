/*
 * Wraps EnterCodeActivity.onStartTestCallback as a Kotlin Function0 whose invoke returns null;
 * EnterCodeActivity passes one to its PermissionRequester.
 */
package com.ixvovio.recorder.activity.entercode;

import kotlin.jvm.functions.Function0;

public final class EnterCodeContinueAction implements Function0 {

    public final EnterCodeActivity activity;

    public EnterCodeContinueAction(EnterCodeActivity enterCodeActivity) {
        this.activity = enterCodeActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.onStartTestCallback();
        return null;
    }
}
