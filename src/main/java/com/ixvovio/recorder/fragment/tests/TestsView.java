/*
 * Callbacks through which TestsPresenter reports errors, messages and a test to open.
 */
package com.ixvovio.recorder.fragment.tests;

import app.api.model.Study;

public interface TestsView {
  void showError(String message);
  void openTest(Study test);
  void showMessage(String message);
}
