/*
 * Binds the activity_preview_info layout: an app bar, a text button, a progress bar and a web view
 * under a ConstraintLayout root. inflate builds the view tree and passes its root to bind. bind
 * finds the four children in order, and the first absent one aborts with an exception naming its
 * id. When all four are found, it returns a holder whose fields never change.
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
import com.ixvovio.recorder.view.appbar.AppBar;

public final class PreviewInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBar appbar;

  @NonNull
  public final TextView btnPreview;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final NewWebView webview;

  private PreviewInfoBinding(@NonNull ConstraintLayout rootView, @NonNull AppBar appbar,
      @NonNull TextView btnPreview, @NonNull ProgressBar loading, @NonNull NewWebView webview) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnPreview = btnPreview;
    this.loading = loading;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root detached and without parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView rather than the inflater, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_preview_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBar appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btn_preview;
      // A view with this id that is not a TextView throws ClassCastException on assignment instead
      // of being reported missing.
      TextView btnPreview = rootView.findViewById(id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.webview;
      // The result is cast to NewWebView; a found view of another type fails here.
      NewWebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // Only reached after all four children were found; the root must still be a ConstraintLayout
      // for this cast to succeed.
      return new PreviewInfoBinding((ConstraintLayout) rootView, appbar, btnPreview, loading,
          webview);
    }
    // id names the lookup that broke out of the block, and getResourceName turns it into readable
    // text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
