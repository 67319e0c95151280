/*
 * Callbacks through which ScreenerPresenter reports a fetched study or an error message.
 */
package com.ixvovio.recorder.fragment.screener;

import app.api.model.Study;

public interface ScreenerListener {
  void showError(String message);
  void showResult(Study study);
}
