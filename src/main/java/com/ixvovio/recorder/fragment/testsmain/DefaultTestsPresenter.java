/*
 * Fetches the signed-in tester's task list and publishes it to the shared AppLiveData.testerTasks
 * holder, not to the view. start() reads the session token, runs the request on the io scheduler
 * and handles the reply on the main thread. stop() clears the composite, so a reply still pending
 * is dropped. Screens learn of the tasks by observing that holder.
 */
package com.ixvovio.recorder.fragment.testsmain;

import app.recorder.core.network.ApiClient;
import app.api.model.TaskList;
import app.recording.AppLiveData;
import app.session.SessionStore;
import app.session.TokenInformation;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Objects;

import retrofit2.Response;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import org.koin.java.KoinJavaComponent;

public class DefaultTestsPresenter implements TestsPresenter {
    private final CompositeDisposable disposables;
    private TestsView view;

    DefaultTestsPresenter(TestsView view) {
        this.view = view;
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
        // The session store comes from Koin. If there is no token information, the next line
        // throws NullPointerException before any request is made.
        TokenInformation tokenInformation = KoinJavaComponent.inject(SessionStore.class).getValue().getTokenInformation();
        Objects.requireNonNull(tokenInformation);
        String token = tokenInformation.getToken();
        disposables.add(
                ApiClient.getApiService().getTesterTasks(token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableSingleObserver<Response<TaskList>>() {
                            @Override
                            public void onSuccess(Response<TaskList> response) {
                                // Only a 200 reply is published. Any other status, and any error
                                // reaching onError, leaves testerTasks unchanged, so its observers
                                // see nothing.
                                if (response.code() == 200) {
                                    AppLiveData.testerTasks.postValue(response.body());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        }));
    }

    @Override
    public void stop() {
        // clear() disposes the pending request but leaves the composite usable, so start() may be
        // called again later.
        disposables.clear();
    }
}
