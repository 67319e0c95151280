/*
 * Binds the activity_terms_of_service layout: a ConstraintLayout bar, accept and title texts, two
 * image buttons, a progress bar and a web view, all under a ConstraintLayout root. The inflate
 * methods build the view tree and delegate to bind. bind looks up the seven children in a fixed
 * order. The first absent id produces an exception naming it; otherwise one holder with final
 * fields is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.view.NewWebView;

public final class TermsOfServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout child found by id appbar2, separate from the root even though both have the
   * same type.
   */
  @NonNull
  public final ConstraintLayout appbar2;

  @NonNull
  public final TextView btnAccept;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ImageButton btnLeft;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final NewWebView webview;

  private TermsOfServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout appbar2, @NonNull TextView btnAccept,
      @NonNull ImageButton btnClose, @NonNull ImageButton btnLeft, @NonNull ProgressBar loading,
      @NonNull TextView titleText, @NonNull NewWebView webview) {
    this.rootView = rootView;
    this.appbar2 = appbar2;
    this.btnAccept = btnAccept;
    this.btnClose = btnClose;
    this.btnLeft = btnLeft;
    this.loading = loading;
    this.titleText = titleText;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsOfServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached, with layout parameters supplied later by whichever
    // container receives it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermsOfServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView, not the inflater, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_terms_of_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsOfServiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appbar2;
      // The assignment casts to ConstraintLayout; a view with id appbar2 of another type throws
      // ClassCastException rather than being reported missing.
      ConstraintLayout appbar2 = rootView.findViewById(id);
      if (appbar2 == null) {
        break missingId;
      }

      id = R.id.btn_accept;
      TextView btnAccept = rootView.findViewById(id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btn_close;
      // btn_close and btn_left are both ImageButtons, looked up separately, and each must be
      // present.
      ImageButton btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_left;
      ImageButton btnLeft = rootView.findViewById(id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.webview;
      NewWebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root cast fails if the layout root is
      // not a ConstraintLayout.
      return new TermsOfServiceBinding((ConstraintLayout) rootView, appbar2, btnAccept, btnClose,
          btnLeft, loading, titleText, webview);
    }
    // The message names the id of the lookup that broke out; any ids after it were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
