/*
 * Binds the preview layout: a FrameLayout named camera, an ImageView named template, a SeekBar for
 * volume level, texts for audio and camera problems, an audio test text and a preview text.
 * inflate creates the tree and delegates to bind. bind needs all seven children to be present and
 * of the declared types; it returns a binding only then and otherwise throws, naming the first id
 * it could not find.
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

/**
 * ViewBinding for {@code fragment_preview.xml}.
 */
public final class FragmentPreviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView audioProblem;
    @NonNull
    public final TextView audioTestText;
    @NonNull
    public final TextView btnPreview;
    @NonNull
    public final FrameLayout camera;
    @NonNull
    public final TextView cameraProblem;
    @NonNull
    public final ImageView template;
    @NonNull
    public final SeekBar volumeLevel;

    private FragmentPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView audioProblem,
                                   @NonNull TextView audioTestText, @NonNull TextView btnPreview,
                                   @NonNull FrameLayout camera, @NonNull TextView cameraProblem,
                                   @NonNull ImageView template, @NonNull SeekBar volumeLevel) {
        this.rootView = rootView;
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
    public static FragmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false always returns the layout's own root, which is what
        // bind expects to cast to ConstraintLayout.
        View root = inflater.inflate(R.layout.fragment_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPreviewBinding bind(@NonNull View rootView) {
        // The lookups below run in a fixed order and stop at the first null, so later ids are not
        // checked once one is missing.
        int id;

        id = R.id.audio_problem;
        TextView audioProblem = rootView.findViewById(id);
        if (audioProblem != null) {
            id = R.id.audio_test_text;
            TextView audioTestText = rootView.findViewById(id);
            if (audioTestText != null) {
                id = R.id.btn_preview;
                TextView btnPreview = rootView.findViewById(id);
                if (btnPreview != null) {
                    id = R.id.camera;
                    // The camera field is typed only as FrameLayout, so any FrameLayout subclass
                    // placed under this id is accepted.
                    FrameLayout camera = rootView.findViewById(id);
                    if (camera != null) {
                        id = R.id.camera_problem;
                        TextView cameraProblem = rootView.findViewById(id);
                        if (cameraProblem != null) {
                            id = R.id.template;
                            ImageView template = rootView.findViewById(id);
                            if (template != null) {
                                id = R.id.volume_level;
                                SeekBar volumeLevel = rootView.findViewById(id);
                                if (volumeLevel != null) {
                                    // The root view is used as given; the constructor only stores
                                    // references and makes no copy of the view tree.
                                    return new FragmentPreviewBinding((ConstraintLayout) rootView,
                                            audioProblem, audioTestText, btnPreview, camera,
                                            cameraProblem, template, volumeLevel);
                                }
                            }
                        }
                    }
                }
            }
        }
        // If audio_problem and audio_test_text exist but btn_preview does not, id still holds the
        // btn_preview id here, so that is the name reported.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
