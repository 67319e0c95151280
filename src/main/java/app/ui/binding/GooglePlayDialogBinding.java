/*
 * Binds a dialog layout made of a logo image, a "like app" text, a star text, a LinearLayout of
 * stars and two text buttons, later and never. bind resolves all six children by id under a
 * ConstraintLayout root and returns the binding only when each lookup succeeds. inflate is the
 * usual entry point: it inflates the layout, optionally adds it to a parent, then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvovio.recorder.R;

/**
 * ViewBinding for {@code dialog_google_play.xml}.
 */
public final class GooglePlayDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView btnLater;
    @NonNull
    public final TextView btnNever;
    @NonNull
    public final ImageView ivLogo;
    /**
     * Only the container is bound; any views inside it must be reached through this LinearLayout.
     */
    @NonNull
    public final LinearLayout layoutStars;
    @NonNull
    public final TextView tvLikeApp;
    @NonNull
    public final TextView tvStar;

    private GooglePlayDialogBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull TextView btnLater,
                                    @NonNull TextView btnNever,
                                    @NonNull ImageView ivLogo,
                                    @NonNull LinearLayout layoutStars,
                                    @NonNull TextView tvLikeApp,
                                    @NonNull TextView tvStar) {
        this.rootView = rootView;
        this.btnLater = btnLater;
        this.btnNever = btnNever;
        this.ivLogo = ivLogo;
        this.layoutStars = layoutStars;
        this.tvLikeApp = tvLikeApp;
        this.tvStar = tvStar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GooglePlayDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated without attaching; when attachToParent is true the root is added with
        // addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_google_play, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GooglePlayDialogBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so the exception below can name the view that
        // was missing.
        int id;

        id = R.id.btn_later;
        TextView btnLater = rootView.findViewById(id);
        if (btnLater != null) {
            id = R.id.btn_never;
            TextView btnNever = rootView.findViewById(id);
            if (btnNever != null) {
                id = R.id.iv_logo;
                ImageView ivLogo = rootView.findViewById(id);
                if (ivLogo != null) {
                    id = R.id.layout_stars;
                    LinearLayout layoutStars = rootView.findViewById(id);
                    if (layoutStars != null) {
                        id = R.id.tv_like_app;
                        TextView tvLikeApp = rootView.findViewById(id);
                        if (tvLikeApp != null) {
                            id = R.id.tv_star;
                            TextView tvStar = rootView.findViewById(id);
                            if (tvStar != null) {
                                // All six references are non-null at this point; the root cast
                                // still fails for any root class other than ConstraintLayout.
                                return new GooglePlayDialogBinding((ConstraintLayout) rootView,
                                        btnLater, btnNever, ivLogo, layoutStars, tvLikeApp, tvStar);
                            }
                        }
                    }
                }
            }
        }
        // The message carries the resolved resource name, for example the tv_star entry when every
        // other child was found.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
