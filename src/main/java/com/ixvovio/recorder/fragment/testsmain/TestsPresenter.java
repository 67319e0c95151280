/*
 * Two-call lifecycle contract: start begins work, stop cancels it.
 */
package com.ixvovio.recorder.fragment.testsmain;

public interface TestsPresenter {
    void start();

    void stop();
}
