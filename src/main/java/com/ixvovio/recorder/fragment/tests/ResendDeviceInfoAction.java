package com.ixvovio.recorder.fragment.tests;

/**
 * Callback given to PermissionRequester. a() forwards to onResendDeviceInfo, which resends device
 * info for the selected test.
 */
public final class ResendDeviceInfoAction implements kotlin.y.b.a_2 {
  public final FragmentTests fragment;

  public ResendDeviceInfoAction(FragmentTests fragment) {
    this.fragment = fragment;
  }

  @Override
  public final Object a() {
    this.fragment.onResendDeviceInfo();
    return null;
  }
}
