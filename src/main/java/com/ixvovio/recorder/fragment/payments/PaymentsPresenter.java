/*
 * Fetches the current user's profile with the session token on an IO thread and hands it to the
 * listener on the main thread. Subscriptions are held in one CompositeDisposable so dispose can
 * cancel any request still in flight.
 */
package com.ixvovio.recorder.fragment.payments;

import app.session.SessionStore;
import app.recorder.core.network.ApiClient;
import app.api.model.Profile;

import java.util.Objects;

import retrofit2.Response;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import org.koin.java.KoinJavaComponent;

public class PaymentsPresenter {
    private final PaymentsListener listener;
    private final CompositeDisposable disposables;

    public PaymentsPresenter(PaymentsListener listener) {
        this.listener = listener;
        this.disposables = new CompositeDisposable();
    }

    public void loadPayments() {
        // requireNonNull throws right here, before any request is made, when the session holds no
        // token information.
        SessionStore sessionStore = KoinJavaComponent.inject(SessionStore.class).getValue();
        disposables.add(
                ApiClient.getApiService().getTester(Objects.requireNonNull(sessionStore.getTokenInformation()).getToken())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableSingleObserver<Response<Profile>>() {
                            @Override
                            public void onSuccess(Response<Profile> response) {
                                // Only a 200 reaches the listener; other codes, and errors below,
                                // leave the view as it was.
                                if (response.code() == 200) {

                                    listener.showTotals(response.body());
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                            }

                        })
        );
    }

    public void dispose() {
        // clear disposes current subscriptions but keeps the container usable, so loadPayments can
        // still be called afterwards.
        disposables.clear();
    }
}
