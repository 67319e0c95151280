package com.ixvovio.recorder.fragment.tests;

/**
 * Callback given to PermissionRequester. a() forwards to onRefreshTests, which shows the
 * permissions toast.
 */
public final class RefreshTestsAction implements kotlin.y.b.a_2 {
  public final FragmentTests fragment;

  public RefreshTestsAction(FragmentTests fragment) {
    this.fragment = fragment;
  }

  @Override
  public final Object a() {
    this.fragment.onRefreshTests();
    return null;
  }
}
