/*
 * Holds typed references to the views of the enter-code screen layout. inflate builds the view
 * tree from activity_enter_code and hands it to bind, which looks up each required child by id and
 * fails on the first one that is absent. The resulting object exposes the children as public
 * fields and the root through getRoot.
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

public final class ActivityEnterCodeBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView acceptTermsText;

  @NonNull
  public final TextView previewButton;

  @NonNull
  public final ImageButton clearCodeButton;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final ImageView logoIcon;

  @NonNull
  public final SwitchCompat termsCheckbox;

  @NonNull
  public final CardView uniqueCodeCard;

  @NonNull
  public final EditText uniqueCodeInput;

  @NonNull
  public final TextView welcomeText;

  private ActivityEnterCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView acceptTermsText, @NonNull TextView previewButton,
      @NonNull ImageButton clearCodeButton, @NonNull ImageView lockIcon,
      @NonNull ImageView logoIcon, @NonNull SwitchCompat termsCheckbox,
      @NonNull CardView uniqueCodeCard, @NonNull EditText uniqueCodeInput,
      @NonNull TextView welcomeText) {
    this.rootView = rootView;
    this.acceptTermsText = acceptTermsText;
    this.previewButton = previewButton;
    this.clearCodeButton = clearCodeButton;
    this.lockIcon = lockIcon;
    this.logoIcon = logoIcon;
    this.termsCheckbox = termsCheckbox;
    this.uniqueCodeCard = uniqueCodeCard;
    this.uniqueCodeInput = uniqueCodeInput;
    this.welcomeText = welcomeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnterCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout parameters from a parent and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnterCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the parent only supplies layout parameters, and
    // the root is added by hand below. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_enter_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnterCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view
    int id;
    // Each lookup writes its id before searching, so a break leaves id naming exactly the missing
    // view. For example, if clear_code is absent, the first two lookups pass and the error names
    // clear_code.
    missingId: {
      id = R.id.accept_the_terms_text;
      TextView acceptTermsText = rootView.findViewById(id);
      if (acceptTermsText == null) {
        break missingId;
      }

      id = R.id.btn_preview;
      TextView previewButton = rootView.findViewById(id);
      if (previewButton == null) {
        break missingId;
      }

      id = R.id.clear_code;
      ImageButton clearCodeButton = rootView.findViewById(id);
      if (clearCodeButton == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lockIcon = rootView.findViewById(id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logoIcon = rootView.findViewById(id);
      if (logoIcon == null) {
        break missingId;
      }

      id = R.id.terms_checkbox;
      SwitchCompat termsCheckbox = rootView.findViewById(id);
      if (termsCheckbox == null) {
        break missingId;
      }

      id = R.id.unique_code_card;
      CardView uniqueCodeCard = rootView.findViewById(id);
      if (uniqueCodeCard == null) {
        break missingId;
      }

      id = R.id.unique_code_input;
      EditText uniqueCodeInput = rootView.findViewById(id);
      if (uniqueCodeInput == null) {
        break missingId;
      }

      id = R.id.welcome;
      TextView welcomeText = rootView.findViewById(id);
      if (welcomeText == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a layout whose root is another type throws
      // ClassCastException here.
      return new ActivityEnterCodeBinding((ConstraintLayout) rootView, acceptTermsText,
          previewButton, clearCodeButton, lockIcon, logoIcon, termsCheckbox, uniqueCodeCard,
          uniqueCodeInput, welcomeText);
    }
    // getResourceName turns the numeric id into a "package:id/name" string so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
