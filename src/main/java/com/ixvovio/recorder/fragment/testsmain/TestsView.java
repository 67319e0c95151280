/*
 * Type through which a presenter refers to its screen; declares no methods.
 */
package com.ixvovio.recorder.fragment.testsmain;

public interface TestsView {
}
