package com.ixvovio.recorder.fragment.screener;

import app.network.IxvovioApi;
import app.api.model.ResponseMessage;
import app.api.model.Study;

import retrofit2.s;

/**
 * Fetches one test result by id and reports it to the listener. Subscriptions are kept so dispose
 * can end them.
 */
public class ScreenerPresenter {
  private final ScreenerListener listener;

  private final c.a.r.a_2 disposables;

  public ScreenerPresenter(ScreenerListener listener) {
    this.listener = listener;
    this.disposables = new c.a.r.a_2();
  }

  public void loadScreener(String resultId) {
    disposables.c(IxvovioApi.getApiService()
      .getTestResult(resultId)
      .j(c.a.w.a_2.b())
      .g(c.a.q.b.a_2.a())
      .k(new c.a.u.a_2 <s<Study>> () {
        @Override
        public void a(Throwable throwable) {
          listener.showError(throwable.toString());
        }

        @Override
        public void b(s<Study> response) {
          // A 200 passes the study to showResult. Any other value reports the parsed error
          // message, and nothing at all is reported when response.d() is null. A parse failure
          // shows the exception text.
          if (response.b() == 200) {
            listener.showResult(response.a());
          }else {
            try {
              if (response.d() != null) {
                ResponseMessage message = new ResponseMessage(response.d().v());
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
    disposables.e();
  }
}
