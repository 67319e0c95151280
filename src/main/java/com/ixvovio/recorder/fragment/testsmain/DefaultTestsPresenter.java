package com.ixvovio.recorder.fragment.testsmain;

import app.core.shared.network.ApiClient;
import app.api.model.TaskList;
import app.recording.AppLiveData;
import app.session.SessionStore;
import app.session.TokenInformation;

import c.a.r.a_2;

import java.util.Objects;

import retrofit2.Response;

public class DefaultTestsPresenter implements TestsPresenter {
    private final a_2 disposables;
    private TestsView view;

    DefaultTestsPresenter(TestsView view) {
        this.view = view;
        disposables = new a_2();
    }

    @Override
    public void start() {
        TokenInformation tokenInformation = g.a.e.a_2.c(SessionStore.class).getValue().getTokenInformation();
        // Fails fast with a NullPointerException when no token is stored, so the caller must be
        // logged in first.
        Objects.requireNonNull(tokenInformation);
        String token = tokenInformation.getToken();
        // The subscription is kept in disposables so that stop() can cancel it.
        disposables.c(
                ApiClient.getApiService().fetchTests(token)
                        .j(c.a.w.a_2.b())
                        .g(c.a.q.b.a_2.a())
                        .k(new c.a.u.a_2<Response<TaskList>>() {
                            @Override
                            public void b(Response<TaskList> response) {
                                // Only a 200 response publishes the task list. Other codes and
                                // errors are dropped without notice, leaving the observer unfired.
                                if (response.b() == 200) {
                                    AppLiveData.testers.j(response.a());
                                }
                            }

                            @Override
                            public void a(Throwable e) {
                            }
                        }));
    }

    @Override
    public void stop() {
        disposables.e();
    }
}
