/*
 * Gives typed access to the enter-code layout: a welcome text, a lock image, a card holding the
 * code input and a clear button, a terms switch with its text, and a preview text. bind searches
 * the given tree for each of the eight ids in order and returns a binding only when all of them
 * resolve, so callers can use every field without null checks. inflate is a thin wrapper that
 * inflates the layout first and may add it to a parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvovio.recorder.R;

/**
 * ViewBinding for {@code fragment_enter_code.xml}.
 */
public final class EnterCodeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView acceptTermsText;
    @NonNull
    public final TextView btnPreview;
    @NonNull
    public final ImageButton clearCode;
    @NonNull
    public final ImageView lock;
    @NonNull
    public final SwitchCompat termsCheckbox;
    @NonNull
    public final CardView uniqueCodeCard;
    @NonNull
    public final EditText uniqueCodeInput;
    @NonNull
    public final TextView welcome;

    private EnterCodeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView acceptTermsText,
                             @NonNull TextView btnPreview, @NonNull ImageButton clearCode,
                             @NonNull ImageView lock, @NonNull SwitchCompat termsCheckbox,
                             @NonNull CardView uniqueCodeCard, @NonNull EditText uniqueCodeInput,
                             @NonNull TextView welcome) {
        this.rootView = rootView;
        this.acceptTermsText = acceptTermsText;
        this.btnPreview = btnPreview;
        this.clearCode = clearCode;
        this.lock = lock;
        this.termsCheckbox = termsCheckbox;
        this.uniqueCodeCard = uniqueCodeCard;
        this.uniqueCodeInput = uniqueCodeInput;
        this.welcome = welcome;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EnterCodeBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The false argument keeps LayoutInflater from attaching and from returning parent instead
        // of the new root; attaching is done separately below only when asked.
        View root = inflater.inflate(R.layout.fragment_enter_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EnterCodeBinding bind(@NonNull View rootView) {
        // Tracks the id currently being looked up, so the exception after the nested checks
        // reports exactly the view whose lookup returned null.
        int id;

        id = R.id.accept_the_terms_text;
        TextView acceptTermsText = rootView.findViewById(id);
        if (acceptTermsText != null) {
            // findViewById is generic, so a view of an incompatible class under this id raises
            // ClassCastException at this assignment rather than giving a null result.
            id = R.id.btn_preview;
            TextView btnPreview = rootView.findViewById(id);
            if (btnPreview != null) {
                id = R.id.clear_code;
                ImageButton clearCode = rootView.findViewById(id);
                if (clearCode != null) {
                    id = R.id.lock;
                    ImageView lock = rootView.findViewById(id);
                    if (lock != null) {
                        id = R.id.terms_checkbox;
                        SwitchCompat termsCheckbox = rootView.findViewById(id);
                        if (termsCheckbox != null) {
                            id = R.id.unique_code_card;
                            CardView uniqueCodeCard = rootView.findViewById(id);
                            if (uniqueCodeCard != null) {
                                id = R.id.unique_code_input;
                                EditText uniqueCodeInput = rootView.findViewById(id);
                                if (uniqueCodeInput != null) {
                                    id = R.id.welcome;
                                    TextView welcome = rootView.findViewById(id);
                                    if (welcome != null) {
                                        // Reached only after all eight lookups succeed; the cast
                                        // of the root itself is unchecked and fails if the
                                        // layout's root is not a ConstraintLayout.
                                        return new EnterCodeBinding((ConstraintLayout) rootView,
                                                acceptTermsText, btnPreview, clearCode, lock,
                                                termsCheckbox, uniqueCodeCard, uniqueCodeInput, welcome);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message uses the full resource name of the first missing id; if a view is removed
        // from the layout, this exception is raised on every bind.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
