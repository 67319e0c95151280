/*
 * Binds the screener layout, whose ConstraintLayout root contains a single NewWebView. inflate
 * inflates the layout and passes it to bind. bind looks up the web view by id and either returns
 * the binding or throws, naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.view.NewWebView;

/**
 * ViewBinding for {@code fragment_screener.xml}.
 */
public final class ScreenerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final NewWebView webview;

    private ScreenerBinding(@NonNull ConstraintLayout rootView, @NonNull NewWebView webview) {
        this.rootView = rootView;
        this.webview = webview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScreenerBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and added to parent afterwards only if attachToParent is
        // true.
        View root = inflater.inflate(R.layout.fragment_screener, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScreenerBinding bind(@NonNull View rootView) {
        int id;

        // The only child lookup, so a failure here always reports webview.
        id = R.id.webview;
        NewWebView webview = rootView.findViewById(id);
        if (webview != null) {
            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            return new ScreenerBinding((ConstraintLayout) rootView, webview);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
