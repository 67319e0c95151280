/*
 * Both requests fetch on the io scheduler and report on the main thread. loadTestDetails needs a
 * token from the injected SessionStore and reports failures through showMessage. loadTestResult
 * needs only a result id and reports through showError or openTest. Every subscription sits in one
 * CompositeDisposable that dispose clears.
 */
package com.ixvovio.recorder.fragment.tests;

import app.recording.AppLiveData;
import app.session.SessionStore;
import app.session.TokenInformation;
import app.recorder.core.network.ApiClient;
import app.api.model.ResponseMessage;
import app.api.model.Study;
import app.api.model.TaskList;

import java.util.Objects;

import retrofit2.Response;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import org.koin.java.KoinJavaComponent;

/**
 * Loads the tester's tasks and single test results. Tasks go to AppLiveData.testerTasks rather than to
 * the view, so every observing page updates from one fetch.
 */
public class TestsPresenter {
  private final TestsView view;
  private final CompositeDisposable disposables;

  public TestsPresenter(TestsView view) {
    this.view = view;
    this.disposables = new CompositeDisposable();
  }

  // retrieve tester tasks
  public void loadTestDetails() {
    // Throws NullPointerException in the caller, before any request is made, when the session
    // holds no token information.
    TokenInformation tokenInformation = KoinJavaComponent.inject(SessionStore.class).getValue().getTokenInformation();
    Objects.requireNonNull(tokenInformation);
    String token = tokenInformation.getToken();
    disposables.add(ApiClient.getApiService()
      .getTesterTasks(token)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeWith(new DisposableSingleObserver<Response<TaskList>> () {
        @Override
        public void onError(Throwable throwable) {
          // Network and parsing failures are shown as the throwable's string.
          view.showMessage(throwable.toString());
        }

        @Override
        public void onSuccess(Response<TaskList> response) {
          // Any non-200 value shows the parsed error message. A null response.errorBody() throws inside
          // the try and is shown as the exception text.
          if (response.code() != 200) {
            try {
              ResponseMessage message = new ResponseMessage(response.errorBody().string());
              view.showMessage(message.getMessage());
            }catch (Exception e){
              view.showMessage(e.toString());
            }
          }else {
            // everything is fine
            AppLiveData.testerTasks.postValue(response.body());
          }
        }
      }));
  }

  public void loadTestResult(String resultId) {
    disposables.add(ApiClient.getApiService()
      .getTestResult(resultId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeWith(new DisposableSingleObserver<Response<Study>> () {
        @Override
        public void onError(Throwable throwable) {
          view.showError(throwable.toString());
        }

        @Override
        public void onSuccess(Response<Study> response) {
          // Same error handling as loadTestDetails: a null error body throws inside the try, and
          // the exception text is shown.
          if (response.code() != 200) {
            try {
              ResponseMessage message = new ResponseMessage(response.errorBody().string());
              view.showError(message.getMessage());
            }catch (Exception e){
              view.showError(e.toString());
            }
          }else {
            // everything is fine
            view.openTest(response.body());
          }
        }
      }));
  }



  public void dispose() {
    // Clearing keeps the container reusable, so later loads still work.
    disposables.clear();
  }


}
