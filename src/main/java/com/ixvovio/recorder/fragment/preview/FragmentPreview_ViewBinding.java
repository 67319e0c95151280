/*
 * Binds a FragmentPreview to its layout. The volume seek bar and camera frame are only stored in
 * fields. The preview, audio-problem and camera-problem buttons are stored and given debounced
 * click listeners for their handlers. Each view with a listener is also kept here so unbind can
 * detach it after the fragment's five fields are cleared; a second unbind throws.
 */
package com.ixvovio.recorder.fragment.preview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvovio.recorder.R;

public class FragmentPreview_ViewBinding implements Unbinder {
  private FragmentPreview target;

  private View previewView;

  private View audioProblemView;

  private View cameraProblemView;

  public FragmentPreview_ViewBinding(final FragmentPreview target, View source) {
    this.target = target;

    View view;
    // No listener is bound to the seek bar or the frame, so neither needs a view reference for
    // unbind.
    target.mLevel = Utils.d(source, R.id.volume_level, "field 'mLevel'", SeekBar.class);
    target.mCameraBorder = Utils.d(source, R.id.camera, "field 'mCameraBorder'", FrameLayout.class);
    // The enter-code binding uses the same btn_preview id for its continue button; the lookup
    // searches only this fragment's source view, so the two do not clash.
    view = Utils.findRequiredView(source, R.id.btn_preview, "field 'mBtnPreview' and method 'onPreviewClick'");
    target.mBtnPreview = Utils.a(view, R.id.btn_preview, "field 'mBtnPreview'", TextView.class);
    previewView = view;
    // The debouncing wrapper drops clicks that arrive before it re-enables itself, so a fast
    // double tap does not call onPreviewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPreviewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.audio_problem, "field 'mBtnAudioProblem' and method 'onAudioProblemClick'");
    target.mBtnAudioProblem = Utils.a(view, R.id.audio_problem, "field 'mBtnAudioProblem'", TextView.class);
    audioProblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAudioProblemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_problem, "field 'mBtnCameraProblem' and method 'onCameraProblemClick'");
    target.mBtnCameraProblem = Utils.a(view, R.id.camera_problem, "field 'mBtnCameraProblem'", TextView.class);
    cameraProblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCameraProblemClick();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentPreview target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the steps below, so any later unbind fails at the check above even
    // if one of those steps throws.
    this.target = null;

    target.mLevel = null;
    target.mCameraBorder = null;
    target.mBtnPreview = null;
    target.mBtnAudioProblem = null;
    target.mBtnCameraProblem = null;

    previewView.setOnClickListener(null);
    previewView = null;
    audioProblemView.setOnClickListener(null);
    audioProblemView = null;
    cameraProblemView.setOnClickListener(null);
    cameraProblemView = null;
  }
}
