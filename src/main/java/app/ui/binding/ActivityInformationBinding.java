/*
 * Holds typed references to the information screen's app bar, start button, loading bar and
 * NewWebView. inflate reads activity_information and delegates to bind, which fetches the four
 * children by id in order and throws on the first one that is missing.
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

public final class ActivityInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appBar;

  @NonNull
  public final TextView startButton;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final NewWebView webView;

  private ActivityInformationBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appBar,
      @NonNull TextView startButton, @NonNull ProgressBar loadingBar, @NonNull NewWebView webView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.startButton = startButton;
    this.loadingBar = loadingBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the overload below does the work.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInformationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view
    int id;
    // id is updated before every lookup, so after a break it holds the id of the first absent
    // view. For example, if loading is absent, appbar and btn_start were found and the message
    // names loading.
    missingId: {
      id = R.id.appbar;
      TextView appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_start;
      TextView startButton = rootView.findViewById(id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loadingBar = rootView.findViewById(id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.webview;
      NewWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout or this cast throws.
      return new ActivityInformationBinding((ConstraintLayout) rootView, appBar, startButton,
          loadingBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
