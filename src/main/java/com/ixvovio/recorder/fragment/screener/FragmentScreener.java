package com.ixvovio.recorder.fragment.screener;

import a.n.l;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.navigation.fragment.NavHostFragment;

import app.ui.binding.ScreenerBinding;
import app.ui.fragment.BaseBindingFragment;
import app.recording.AppLiveData;
import app.api.model.Study;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.view.NewWebView;

/**
 * Shows the screener page in a web view. When a page under "/launch/" starts, it fetches the study
 * result and routes to the graph that matches the study.
 */
public class FragmentScreener extends BaseBindingFragment<ScreenerBinding> implements ScreenerListener {

  private ScreenerPresenter presenter;

  @Override
  public void G0() {
    presenter.dispose();
    super.G0();
  }

  @Override
  public void showError(String message) {
    showLoading(false);
    Toast.makeText(B(), message, Toast.LENGTH_LONG).show();
  }

  @Override
  public void showResult(Study study) { // called with the study returned by the API
    showLoading(false);

    // A study still flagged as a test screener is not opened. The screen is popped and the shared
    // timestamp is bumped so the test list reloads.
    if (!study.isTestScreener()){
      session.setCurrentStudy(study);

      l navBuilder = new l.a_2()
        .g(R.id.fragmentScreener2, true)
        .a();

      // Studies in neither audio nor webcam mode go to the information graph. Audio or webcam
      // studies go to the preview graph.
      if (!(study.isAudioMode() || study.isWebcamMode()))
        NavHostFragment.b2(this).n(R.id.graph_information, null, navBuilder);
      else if (study.isAudioMode() || study.isWebcamMode())
        NavHostFragment.b2(this).n(R.id.graph_preview, null, navBuilder);
    }
    else {
      NavHostFragment.b2(this).q();
      AppLiveData.timestamp.j(System.currentTimeMillis());
    }

  }

  @Override
  protected void setupView(View view, Bundle savedInstanceState) {
    presenter = new ScreenerPresenter(this);

    if (y() != null) {
      String url = FragmentScreenerArgs.fromBundle(y()).getScreenerUrl();
      String screenerId = FragmentScreenerArgs.fromBundle(y()).getScreenerResultId();

      binding.webview.openUrl(url);
      binding.webview.setWebViewClient(new NewWebView.HeaderWebViewClient() {

        @Override
        public void onPageFinished(WebView webView, String s) {
          super.onPageFinished(webView, s);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
          super.onPageStarted(webView, url, favicon);
          try {
            // "/launch/" is checked first, so a launch URL that also contains "/tester" loads the
            // result instead of closing the screen. With a null result id, a launch page does
            // nothing.
            if (url.contains("/launch/")) {
              if (screenerId != null){
                // Removing this client means later page starts cannot trigger a second load of the
                // same result.
                binding.webview.setWebViewClient(null);
                showLoading(true);
                presenter.loadScreener(screenerId);
              }
            }else if (url.contains("/tester/dashboard") || url.contains("/tester")) {
              NavHostFragment.b2(FragmentScreener.this).q();
              AppLiveData.timestamp.j(System.currentTimeMillis());
            }


          }catch (Exception e){
            AppLiveData.timestamp.j(System.currentTimeMillis()); // timestamp observers reload the test list
            e.printStackTrace();
          }
        }

      });

    }

  }

  @Override
  protected ScreenerBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
    return ScreenerBinding.inflate(inflater, parent, false);
  }

}
