/*
 * Ties a PreviewActivity to its layout after the base constructor has run. It assigns the app bar,
 * volume SeekBar, camera FrameLayout and preview button fields, and sets listeners on three views
 * whose a methods call onPreviewClick, onAudioProblemClick and onCameraProblemClick. Each of those
 * views is kept in a field of this class so that unbind can detach its listener; unbind clears the
 * activity fields and finishes with the base unbind.
 */
package com.ixvovio.recorder.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.c.b;
import butterknife.c.c_2;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.view.appbar.AppBar;

public class PreviewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PreviewActivity target;

  private View previewView;

  private View audioProblemView;

  private View cameraProblemView;

  public PreviewActivity_ViewBinding(final PreviewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mAppBar = c_2.d(source, R.id.appbar, "field 'mAppBar'", AppBar.class);
    target.mLevel = c_2.d(source, R.id.volume_level, "field 'mLevel'", SeekBar.class);
    target.mCameraBorder = c_2.d(source, R.id.camera, "field 'mCameraBorder'", FrameLayout.class);
    View view = c_2.c(source, R.id.btn_preview, "field 'mBtnPreview' and method 'onPreviewClick'");
    target.mBtnPreview = c_2.a(view, R.id.btn_preview, "field 'mBtnPreview'", TextView.class);
    previewView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onPreviewClick();
      }
    });
    // The local view is reused for each id; audio_problem and camera_problem get listeners but no
    // activity field.
    view = c_2.c(source, R.id.audio_problem, "method 'onAudioProblemClick'");
    audioProblemView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onAudioProblemClick();
      }
    });
    view = c_2.c(source, R.id.camera_problem, "method 'onCameraProblemClick'");
    cameraProblemView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onCameraProblemClick();
      }
    });
  }

  @Override
  public void unbind() {
    PreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing anything makes a repeated unbind fail here, before any view
    // is touched.
    this.target = null;

    target.mAppBar = null;
    target.mLevel = null;
    target.mCameraBorder = null;
    target.mBtnPreview = null;

    previewView.setOnClickListener(null);
    previewView = null;
    audioProblemView.setOnClickListener(null);
    audioProblemView = null;
    cameraProblemView.setOnClickListener(null);
    cameraProblemView = null;

    // Runs last, so that the base clears mAppbar and its own copy of target.
    super.unbind();
  }
}
