package com.ixvovio.recorder.fragment.tests;

import app.recording.AppLiveData;
import app.session.SessionStore;
import app.session.TokenInformation;
import app.network.IxvovioApi;
import app.api.model.ResponseMessage;
import app.api.model.Study;
import app.api.model.TaskList;

import java.util.Objects;

import retrofit2.s;

/**
 * Loads the tester's tasks and single test results. Tasks go to AppLiveData.testers rather than to
 * the view, so every observing page updates from one fetch.
 */
public class TestsPresenter {
  private final TestsView view;
  private final c.a.r.a_2 disposables;

  public TestsPresenter(TestsView view) {
    this.view = view;
    this.disposables = new c.a.r.a_2();
  }

  // retrieve tester tasks
  public void loadTestDetails() {
    TokenInformation tokenInformation = ((SessionStore) g.a.e.a_2.c(SessionStore.class).getValue()).getTokenInformation();
    // With no stored token information, this throws NullPointerException before any request is
    // made.
    Objects.requireNonNull(tokenInformation);
    String token = tokenInformation.getToken();
    disposables.c(IxvovioApi.getApiService()
      .getTesterTasks(token)
      .j(c.a.w.a_2.b())
      .g(c.a.q.b.a_2.a())
      .k(new c.a.u.a_2 <s<TaskList>> () {
        @Override
        public void a(Throwable throwable) {
          view.showMessage(throwable.toString());
        }

        @Override
        public void b(s<TaskList> response) {
          // Any non-200 value shows the parsed error message. A null response.d() throws inside
          // the try and is shown as the exception text.
          if (response.b() != 200) {
            try {
              ResponseMessage message = new ResponseMessage(response.d().v());
              view.showMessage(message.getMessage());
            }catch (Exception e){
              view.showMessage(e.toString());
            }
          }else {
            // everything is fine
            AppLiveData.testers.j(response.a());
          }
        }
      }));
  }

  /**
   * On a 200, the study goes to view.openTest. Every failure goes to showError, which also hides
   * the loader in FragmentTests.
   */
  public void loadTestResult(String resultId) {
    disposables.c(IxvovioApi.getApiService()
      .getTestResult(resultId)
      .j(c.a.w.a_2.b())
      .g(c.a.q.b.a_2.a())
      .k(new c.a.u.a_2 <s<Study>> () {
        @Override
        public void a(Throwable throwable) {
          view.showError(throwable.toString());
        }

        @Override
        public void b(s<Study> response) {
          if (response.b() != 200) {
            try {
              ResponseMessage message = new ResponseMessage(response.d().v());
              view.showError(message.getMessage());
            }catch (Exception e){
              view.showError(e.toString());
            }
          }else {
            // everything is fine
            view.openTest(response.a());
          }
        }
      }));
  }



  public void dispose() {
    disposables.e();
  }


}
