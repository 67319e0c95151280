package com.ixvovio.recorder.fragment.payments;

import app.session.SessionStore;
import app.recorder.core.network.RecorderApi;
import app.api.model.Profile;

import java.util.Objects;

import retrofit2.s;

public class PaymentsPresenter {
    private final PaymentsListener listener;
    private final c.a.r.a_2 disposables;

    public PaymentsPresenter(PaymentsListener listener) {
        this.listener = listener;
        this.disposables = new c.a.r.a_2();
    }

    public void loadPayments() {
        SessionStore sessionStore = g.a.e.a_2.c(SessionStore.class).getValue();
        // requireNonNull throws before any request is made if no token information is stored.
        disposables.c(
                RecorderApi.getApiService().getTester(Objects.requireNonNull(sessionStore.getTokenInformation()).getToken())
                        .j(c.a.w.a_2.b())
                        .g(c.a.q.b.a_2.a())
                        .k(new c.a.u.a_2<s<Profile>>() {
                            @Override
                            public void b(s<Profile> response) {
                                // Only a 200 response reaches the listener. Other codes and the
                                // error callback leave the totals untouched.
                                if (response.b() == 200) {

                                    listener.showTotals(response.a());
                                }
                            }

                            @Override
                            public void a(Throwable t) {
                            }

                        })
        );
    }

    public void dispose() {
        disposables.e();
    }
}
