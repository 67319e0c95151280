/*
 * Binds the activity_upload_screen layout: an app bar, problem and status texts, a loader view,
 * two images and a percentage text under a ConstraintLayout root. inflate builds the tree and
 * passes its root to bind. bind looks up the seven children in a fixed order and stops at the
 * first one that is missing. It then throws with that id's name; otherwise it returns one holder
 * with final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.view.LoaderView;
import com.ixvovio.recorder.view.appbar.AppBar;

public final class UploadScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBar appbar;

  @NonNull
  public final TextView problem;

  /**
   * The field named progress holds a LoaderView, not a platform ProgressBar.
   */
  @NonNull
  public final LoaderView progress;

  @NonNull
  public final ImageView progressCircle;

  @NonNull
  public final ImageView progressIcon;

  @NonNull
  public final TextView progressPercent;

  @NonNull
  public final TextView status;

  private UploadScreenBinding(@NonNull ConstraintLayout rootView, @NonNull AppBar appbar,
      @NonNull TextView problem, @NonNull LoaderView progress, @NonNull ImageView progressCircle,
      @NonNull ImageView progressIcon, @NonNull TextView progressPercent,
      @NonNull TextView status) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.problem = problem;
    this.progress = progress;
    this.progressCircle = progressCircle;
    this.progressIcon = progressIcon;
    this.progressPercent = progressPercent;
    this.status = status;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is not attached, and its layout parameters come from the container
    // it is later added to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout parameters; attaching is the separate addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_upload_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appbar;
      // A view with id appbar that is not an AppBar throws ClassCastException on this assignment
      // instead of taking the missing-view branch.
      AppBar appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.problem;
      TextView problem = rootView.findViewById(id);
      if (problem == null) {
        break missingId;
      }

      id = R.id.progress;
      // The assignment casts to LoaderView, so a view with id progress of any other type fails
      // here.
      LoaderView progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_circle;
      ImageView progressCircle = rootView.findViewById(id);
      if (progressCircle == null) {
        break missingId;
      }

      id = R.id.progress_icon;
      ImageView progressIcon = rootView.findViewById(id);
      if (progressIcon == null) {
        break missingId;
      }

      id = R.id.progress_percent;
      TextView progressPercent = rootView.findViewById(id);
      if (progressPercent == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      // All seven children were found by now; the cast still requires a ConstraintLayout root.
      return new UploadScreenBinding((ConstraintLayout) rootView, appbar, problem, progress,
          progressCircle, progressIcon, progressPercent, status);
    }
    // Each break follows its own id assignment, so the reported name is always that of the first
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
