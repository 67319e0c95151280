package com.ixvovio.recorder.fragment.tests;

import kotlin.jvm.functions.Function0;

/**
 * Callback given to PermissionRequester. invoke() forwards to onResendDeviceInfo, which resends device
 * info for the selected test.
 */
public final class ResendDeviceInfoAction implements Function0 {
  public final FragmentTests fragment;

  public ResendDeviceInfoAction(FragmentTests fragment) {
    this.fragment = fragment;
  }

  @Override
  public final Object invoke() {
    this.fragment.onResendDeviceInfo();
    return null;
  }
}
