/*
 * Fetches one test result by id for the screener screen and reports it to a ScreenerListener on
 * the main thread. Each request's subscription goes into one CompositeDisposable that dispose
 * clears, so callbacks stop once the owner is torn down.
 */
package com.ixvovio.recorder.fragment.screener;

import app.recorder.core.network.ApiClient;
import app.api.model.ResponseMessage;
import app.api.model.Study;

import retrofit2.Response;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;

public class ScreenerPresenter {
  private final ScreenerListener listener;

  private final CompositeDisposable disposables;

  public ScreenerPresenter(ScreenerListener listener) {
    this.listener = listener;
    this.disposables = new CompositeDisposable();
  }

  public void loadScreener(String resultId) {
    // The call runs on the io scheduler, and its outcome is delivered on the main thread, where
    // the listener touches views.
    disposables.add(ApiClient.getApiService()
      .getTestResult(resultId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeWith(new DisposableSingleObserver<Response<Study>> () {
        @Override
        public void onError(Throwable throwable) {
          // Network and parsing failures arrive here and are shown as the throwable's string form.
          listener.showError(throwable.toString());
        }

        @Override
        public void onSuccess(Response<Study> response) {
          // A 200 passes the study to showResult. Any other value reports the parsed error
          // message, and nothing at all is reported when response.errorBody() is null. A parse failure
          // shows the exception text.
          if (response.code() == 200) {
            listener.showResult(response.body());
          }else {
            try {
              if (response.errorBody() != null) {
                ResponseMessage message = new ResponseMessage(response.errorBody().string());
                listener.showError(message.getMessage());
              }
            }catch (Exception e){
              listener.showError(e.toString());
            }
          }
        }
      }));
  }

  public void dispose() {
    // clear disposes every subscription but leaves the container usable, so loadScreener still
    // works afterwards.
    disposables.clear();
  }
}
