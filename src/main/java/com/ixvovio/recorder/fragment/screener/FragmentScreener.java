/*
 * Shows a screener web page and turns its page loads into app navigation. setupView reads the URL
 * and result id from FragmentScreenerArgs, opens the URL, and installs a client that checks each
 * page start. A '/launch/' page passes the result id to ScreenerPresenter, whose fetch comes back
 * through showResult or showError. A '/tester' page closes the screen instead. Both closing paths
 * post a new AppLiveData.timestamp, so observers reload. The presenter is created in setupView,
 * and onDestroyView expects it to exist.
 */
package com.ixvovio.recorder.fragment.screener;

import androidx.navigation.NavOptions;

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

public class FragmentScreener extends BaseBindingFragment<ScreenerBinding> implements ScreenerListener {

  private ScreenerPresenter presenter;

  @Override
  public void onDestroyView() {
    // Clears pending fetches first, so no result callback reaches this fragment after its view is
    // gone.
    presenter.dispose();
    super.onDestroyView();
  }

  @Override
  public void showError(String message) {
    showLoading(false);
    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
  }

  @Override
  public void showResult(Study study) { // called with the study returned by the API
    showLoading(false);

    // A study that is not a test screener becomes the session recording and moves on. A test
    // screener result only returns to the previous screen.
    if (!study.isTestScreener()){
      session.setRecording(study);

      // Popping fragmentScreener2 inclusively removes this screen from the back stack, so Back
      // from the next screen does not reopen the screener.
      NavOptions navBuilder = new NavOptions.Builder()
        .setPopUpTo(R.id.fragmentScreener2, true)
        .build();

      // Studies with neither audio nor webcam mode go to the information graph. Audio or webcam
      // studies go to the preview graph.
      if (!(study.isAudioMode() || study.isWebcamMode()))
        NavHostFragment.findNavController(this).navigate(R.id.graph_information, null, navBuilder);
      else if (study.isAudioMode() || study.isWebcamMode())
        NavHostFragment.findNavController(this).navigate(R.id.graph_preview, null, navBuilder);
    }
    else {
      NavHostFragment.findNavController(this).popBackStack();
      // The new timestamp differs from the one FragmentTests last handled, so its list fetches
      // again.
      AppLiveData.timestamp.postValue(System.currentTimeMillis());
    }

  }

  @Override
  protected void setupView(View view, Bundle savedInstanceState) {
    presenter = new ScreenerPresenter(this);

    if (getArguments() != null) {
      String url = FragmentScreenerArgs.fromBundle(getArguments()).getScreenerUrl();
      String screenerId = FragmentScreenerArgs.fromBundle(getArguments()).getScreenerResultId();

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
            // '/launch/' is checked first, so a URL containing both '/launch/' and '/tester' takes
            // this path. A null screenerId does nothing. Removing the client stops later page
            // starts from causing a second load or a pop.
            if (url.contains("/launch/")) {
              if (screenerId != null){
                binding.webview.setWebViewClient(null);
                showLoading(true);
                presenter.loadScreener(screenerId);
              }
            }else if (url.contains("/tester/dashboard") || url.contains("/tester")) {
              // Any URL containing '/tester' reaches this branch, which includes every
              // '/tester/dashboard' URL.
              NavHostFragment.findNavController(FragmentScreener.this).popBackStack();
              AppLiveData.timestamp.postValue(System.currentTimeMillis());
            }


          }catch (Exception e){
            AppLiveData.timestamp.postValue(System.currentTimeMillis()); // timestamp observers reload the test list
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
