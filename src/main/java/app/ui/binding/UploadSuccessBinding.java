/*
 * Binds the upload-success layout: an AppBar view, a bottom text button, thanks and uploaded
 * texts, an uploaded icon and a questions text, under a ConstraintLayout root. It offers a
 * one-argument inflate as well as the usual three-argument one. Both inflate paths end in bind,
 * which resolves the six children in order and returns a binding only when all are found.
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
import com.ixvovio.recorder.view.appbar.AppBar;

/**
 * ViewBinding for {@code activity_upload_success.xml}.
 */
public final class UploadSuccessBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppBar appBar;
    @NonNull
    public final TextView btnBottom;
    @NonNull
    public final TextView ifYouHaveQuestions;
    @NonNull
    public final TextView thanks;
    @NonNull
    public final TextView uploaded;
    @NonNull
    public final ImageView uploadedIcon;

    private UploadSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull AppBar appBar,
                                 @NonNull TextView btnBottom, @NonNull TextView ifYouHaveQuestions,
                                 @NonNull TextView thanks, @NonNull TextView uploaded,
                                 @NonNull ImageView uploadedIcon) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.btnBottom = btnBottom;
        this.ifYouHaveQuestions = ifYouHaveQuestions;
        this.thanks = thanks;
        this.uploaded = uploaded;
        this.uploadedIcon = uploadedIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attaching, so the root's layout parameters from the
     * layout file are not applied and the caller must place getRoot into a hierarchy itself.
     */
    @NonNull
    public static UploadSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UploadSuccessBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Inflated detached so the layout's own root is returned and bound; this is the branch the
        // one-argument overload also takes.
        View root = inflater.inflate(R.layout.activity_upload_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UploadSuccessBinding bind(@NonNull View rootView) {
        int id;

        // The appbar lookup comes first and must yield an AppBar; a different class under this id
        // raises ClassCastException here.
        id = R.id.appbar;
        AppBar appBar = rootView.findViewById(id);
        if (appBar != null) {
            id = R.id.btn_bottom;
            TextView btnBottom = rootView.findViewById(id);
            if (btnBottom != null) {
                id = R.id.if_you_have_questions;
                TextView ifYouHaveQuestions = rootView.findViewById(id);
                if (ifYouHaveQuestions != null) {
                    id = R.id.thanks;
                    TextView thanks = rootView.findViewById(id);
                    if (thanks != null) {
                        id = R.id.uploaded;
                        TextView uploaded = rootView.findViewById(id);
                        if (uploaded != null) {
                            id = R.id.uploaded_icon;
                            ImageView uploadedIcon = rootView.findViewById(id);
                            if (uploadedIcon != null) {
                                // The AppBar is bound only as a single view; its own children are
                                // not looked up here.
                                return new UploadSuccessBinding((ConstraintLayout) rootView,
                                        appBar, btnBottom, ifYouHaveQuestions, thanks,
                                        uploaded, uploadedIcon);
                            }
                        }
                    }
                }
            }
        }
        // Reports the first missing id in lookup order; for example, with appbar and btn_bottom
        // present but if_you_have_questions missing, that name appears in the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
