/*
 * Displays paid, pending and total payment amounts; a presenter created in setupView loads the
 * profile and is disposed in onDestroyView.
 */
package com.ixvovio.recorder.fragment.payments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.binding.PaidBinding;
import app.ui.fragment.BaseBindingFragment;
import app.api.model.Profile;

public class FragmentPayments extends BaseBindingFragment<PaidBinding> implements PaymentsListener {

    private PaymentsPresenter presenter;

    @Override
    public void onDestroyView() {
        // Cancels a pending load first so showTotals is not called after the view is destroyed.
        presenter.dispose();
        super.onDestroyView();
    }

    @Override
    protected void setupView(View view, Bundle savedInstanceState) {
        presenter = new PaymentsPresenter(this);
        presenter.loadPayments();
    }

    @Override
    protected PaidBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return PaidBinding.inflate(inflater, container, false);
    }

    @Override
    public void showTotals(Profile profile) {
        binding.paid.setText("$" + profile.getPayments().getPaid());
        binding.pending.setText("$" + profile.getPayments().getPending());
        // The parenthesised sum is evaluated before the dollar sign is prepended.
        binding.total.setText("$" + (profile.getPayments().getPending() + profile.getPayments().getPaid()));
    }
}
