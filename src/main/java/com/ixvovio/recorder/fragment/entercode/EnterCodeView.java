/*
 * Callbacks through which EnterCodePresenter hands the enter-code screen either an error text or
 * the loaded study.
 */
package com.ixvovio.recorder.fragment.entercode;

import app.api.model.Study;

public interface EnterCodeView
{
    void showError(String message);

    void showTest(Study test);
}
