/*
 * Holds typed references to the app bar layout's root ConstraintLayout and its eight child views:
 * a title, three image buttons, a search card with its input and layout, and a MySpinner. inflate
 * builds the view tree and hands it to bind. A caller can also pass an already inflated tree
 * straight to bind. bind looks up each child by id in a fixed order and builds an instance only
 * when all eight are found, so every public field of a returned binding is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.view.MySpinner;

/**
 * ViewBinding for {@code app_bar.xml}.
 */
public final class AppBarBinding implements ViewBinding {
    /**
     * Root of the bound tree, kept private and exposed only through getRoot as the ViewBinding
     * contract requires.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageButton btnLeft;
    @NonNull
    public final ImageButton btnOptions;
    @NonNull
    public final ImageButton btnSearch;
    @NonNull
    public final CardView searchCard;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final ConstraintLayout searchLayout;
    @NonNull
    public final MySpinner spinner;
    @NonNull
    public final TextView titleText;

    /**
     * Private, so instances come only from bind, which has already null-checked every argument.
     */
    private AppBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnLeft,
                          @NonNull ImageButton btnOptions, @NonNull ImageButton btnSearch,
                          @NonNull CardView searchCard, @NonNull EditText searchInput,
                          @NonNull ConstraintLayout searchLayout, @NonNull MySpinner spinner,
                          @NonNull TextView titleText) {
        this.rootView = rootView;
        this.btnLeft = btnLeft;
        this.btnOptions = btnOptions;
        this.btnSearch = btnSearch;
        this.searchCard = searchCard;
        this.searchInput = searchInput;
        this.searchLayout = searchLayout;
        this.spinner = spinner;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot set to false so that bind works on the layout's own root rather
     * than on parent; parent is still passed so the root gets layout parameters suited to it.
     * Calling with attachToParent true and a null parent fails with a NullPointerException at
     * addView.
     */
    @NonNull
    public static AppBarBinding inflate(@NonNull LayoutInflater inflater,
                                        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.app_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppBarBinding bind(@NonNull View rootView) {
        // Set before each lookup, so when the nested checks fall through it holds the id of the
        // first view not found. For example, if btn_left and btn_options are found but btn_search
        // is not, the message names btn_search.
        int id;

        id = R.id.btn_left;
        ImageButton btnLeft = rootView.findViewById(id);
        if (btnLeft != null) {
            id = R.id.btn_options;
            ImageButton btnOptions = rootView.findViewById(id);
            if (btnOptions != null) {
                id = R.id.btn_search;
                ImageButton btnSearch = rootView.findViewById(id);
                if (btnSearch != null) {
                    id = R.id.search_card;
                    CardView searchCard = rootView.findViewById(id);
                    if (searchCard != null) {
                        id = R.id.search_input;
                        EditText searchInput = rootView.findViewById(id);
                        if (searchInput != null) {
                            id = R.id.search_layout;
                            ConstraintLayout searchLayout = rootView.findViewById(id);
                            if (searchLayout != null) {
                                id = R.id.spinner;
                                MySpinner spinner = rootView.findViewById(id);
                                if (spinner != null) {
                                    id = R.id.title_text;
                                    TextView titleText = rootView.findViewById(id);
                                    if (titleText != null) {
                                        // The cast throws ClassCastException if the given view is
                                        // not a ConstraintLayout, even when every child was found.
                                        return new AppBarBinding((ConstraintLayout) rootView,
                                                btnLeft, btnOptions, btnSearch, searchCard,
                                                searchInput, searchLayout, spinner, titleText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
