/*
 * Callback through which the payments presenter hands a loaded profile to its view.
 */
package com.ixvovio.recorder.fragment.payments;

import app.api.model.Profile;

public interface PaymentsListener {

    void showTotals(Profile profile);
}
