package com.ixvovio.recorder.fragment.tests;

import kotlin.jvm.functions.Function0;

/**
 * Callback given to PermissionRequester. invoke() forwards to onRefreshTests, which shows the
 * permissions toast.
 */
public final class RefreshTestsAction implements Function0 {
  public final FragmentTests fragment;

  public RefreshTestsAction(FragmentTests fragment) {
    this.fragment = fragment;
  }

  @Override
  public final Object invoke() {
    this.fragment.onRefreshTests();
    return null;
  }
}
