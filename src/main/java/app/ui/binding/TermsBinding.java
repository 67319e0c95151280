/*
 * Inflates the fragment_tos layout and looks up its three views under the root in a fixed order:
 * web view, accept button, progress bar. bind returns a binding only when all three are found.
 * Otherwise it throws NullPointerException naming the first missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.view.NewWebView;

/**
 * View binding for the terms layout inside the app: the page, its accept button and the progress
 * bar shown while the page loads.
 */
public final class TermsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NewWebView webView;

  @NonNull
  public final TextView acceptButton;

  @NonNull
  public final ProgressBar progressBar;

  private TermsBinding(@NonNull ConstraintLayout rootView, @NonNull NewWebView webView,
      @NonNull TextView acceptButton, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.webView = webView;
    this.acceptButton = acceptButton;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout's own root comes back. It is added to parent only
    // on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_tos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the block with id still holding the failed lookup. If the web view is found
    // but btn_accept is not, the message names btn_accept.
    missingId: {
      id = R.id.webview;
      NewWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.btn_accept;
      TextView acceptButton = rootView.findViewById(id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast only after every view is found; a root that is not a ConstraintLayout
      // throws ClassCastException.
      return new TermsBinding((ConstraintLayout) rootView, webView, acceptButton, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
