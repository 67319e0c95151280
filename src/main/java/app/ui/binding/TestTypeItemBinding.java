/*
 * Binds the adapter_test_type layout, a ConstraintLayout root with a title, a description and an
 * icon. inflate inflates the layout and delegates to bind. bind resolves the three children by id
 * and returns the binding only if all exist; otherwise it throws, naming the first missing one.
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

/**
 * ViewBinding for {@code adapter_test_type.xml}.
 */
public final class TestTypeItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView description;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;

    private TestTypeItemBinding(@NonNull ConstraintLayout rootView,
                                @NonNull TextView description,
                                @NonNull ImageView icon,
                                @NonNull TextView title) {
        this.rootView = rootView;
        this.description = description;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TestTypeItemBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is never attached during inflation; addView attaches it later only when
        // attachToParent is true, and needs parent to be non-null then.
        View root = inflater.inflate(R.layout.adapter_test_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TestTypeItemBinding bind(@NonNull View rootView) {
        int id;

        // Lookups run description, icon, title; a layout missing both icon and title reports icon.
        id = R.id.description;
        TextView description = rootView.findViewById(id);
        if (description != null) {
            id = R.id.icon;
            ImageView icon = rootView.findViewById(id);
            if (icon != null) {
                id = R.id.title;
                TextView title = rootView.findViewById(id);
                if (title != null) {
                    // Every child is non-null here; the constructor stores them unchanged.
                    return new TestTypeItemBinding((ConstraintLayout) rootView,
                            description, icon, title);
                }
            }
        }
        // id holds the failed lookup's id when control reaches this throw.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
