/*
 * Binds the activity_preview layout: an app bar, camera and audio status texts, a frame for the
 * camera, an image and a seek bar under a ConstraintLayout root. inflate builds the tree and
 * passes its root to bind. bind looks up eight children by id in a fixed order and builds one
 * immutable holder. The first id that cannot be found ends the lookup with a NullPointerException
 * naming it, so later ids are never checked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.view.appbar.AppBar;

public final class PreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBar appbar;

  @NonNull
  public final TextView audioProblem;

  @NonNull
  public final TextView audioTestText;

  @NonNull
  public final TextView btnPreview;

  /**
   * A plain FrameLayout container that is found by id like the other children.
   */
  @NonNull
  public final FrameLayout camera;

  @NonNull
  public final TextView cameraProblem;

  @NonNull
  public final ImageView template;

  @NonNull
  public final SeekBar volumeLevel;

  private PreviewBinding(@NonNull ConstraintLayout rootView, @NonNull AppBar appbar,
      @NonNull TextView audioProblem, @NonNull TextView audioTestText, @NonNull TextView btnPreview,
      @NonNull FrameLayout camera, @NonNull TextView cameraProblem, @NonNull ImageView template,
      @NonNull SeekBar volumeLevel) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.audioProblem = audioProblem;
    this.audioTestText = audioTestText;
    this.btnPreview = btnPreview;
    this.camera = camera;
    this.cameraProblem = cameraProblem;
    this.template = template;
    this.volumeLevel = volumeLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays detached, and its layout parameters come from the container it
    // is later added to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used only for layout parameters; attachment is the explicit addView below, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appbar;
      // The assignment casts the result to AppBar; a view with this id of another type throws
      // ClassCastException rather than taking the missing-view branch.
      AppBar appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.audio_problem;
      TextView audioProblem = rootView.findViewById(id);
      if (audioProblem == null) {
        break missingId;
      }

      id = R.id.audio_test_text;
      TextView audioTestText = rootView.findViewById(id);
      if (audioTestText == null) {
        break missingId;
      }

      id = R.id.btn_preview;
      TextView btnPreview = rootView.findViewById(id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.camera;
      FrameLayout camera = rootView.findViewById(id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.camera_problem;
      TextView cameraProblem = rootView.findViewById(id);
      if (cameraProblem == null) {
        break missingId;
      }

      id = R.id.template;
      ImageView template = rootView.findViewById(id);
      if (template == null) {
        break missingId;
      }

      id = R.id.volume_level;
      // A view with id volume_level that is not a SeekBar fails on this cast.
      SeekBar volumeLevel = rootView.findViewById(id);
      if (volumeLevel == null) {
        break missingId;
      }

      // Every lookup succeeded by this point; the root cast can still throw if the layout's root
      // is not a ConstraintLayout.
      return new PreviewBinding((ConstraintLayout) rootView, appbar, audioProblem, audioTestText,
          btnPreview, camera, cameraProblem, template, volumeLevel);
    }
    // Because id is reassigned before every lookup and each break follows immediately, it names
    // exactly the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
