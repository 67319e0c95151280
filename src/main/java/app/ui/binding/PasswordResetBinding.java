/*
 * Binds the activity_password_reset layout, whose seven required children are looked up by id
 * under a ConstraintLayout root. The inflate methods build the tree and delegate to bind. bind
 * searches the root for each view in a fixed order and stops at the first one that is missing. The
 * error message names only that first missing id, even if later ones are also absent. A successful
 * bind returns one immutable holder for all seven views.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvovio.recorder.R;

public final class PasswordResetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnResetPassword;

  @NonNull
  public final ImageButton clearEmail;

  @NonNull
  public final CardView emailCard;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView pleaseEnterYourEmail;

  private PasswordResetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnResetPassword, @NonNull ImageButton clearEmail,
      @NonNull CardView emailCard, @NonNull ImageView emailIcon, @NonNull EditText emailInput,
      @NonNull ImageView logo, @NonNull TextView pleaseEnterYourEmail) {
    this.rootView = rootView;
    this.btnResetPassword = btnResetPassword;
    this.clearEmail = clearEmail;
    this.emailCard = emailCard;
    this.emailIcon = emailIcon;
    this.emailInput = emailInput;
    this.logo = logo;
    this.pleaseEnterYourEmail = pleaseEnterYourEmail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordResetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is left detached, and its layout parameters must come from
    // whatever container it is later added to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to build layout parameters; the separate addView does the
    // attaching, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_password_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordResetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_reset_password;
      // findViewById searches rootView and its descendants; a view with this id that is not a
      // TextView throws ClassCastException on this assignment.
      TextView btnResetPassword = rootView.findViewById(id);
      if (btnResetPassword == null) {
        break missingId;
      }

      id = R.id.clear_email;
      ImageButton clearEmail = rootView.findViewById(id);
      if (clearEmail == null) {
        break missingId;
      }

      id = R.id.email_card;
      CardView emailCard = rootView.findViewById(id);
      if (emailCard == null) {
        break missingId;
      }

      id = R.id.email_icon;
      ImageView emailIcon = rootView.findViewById(id);
      if (emailIcon == null) {
        break missingId;
      }

      id = R.id.email_input;
      // Same rule as the other lookups: if email_input resolves to a view that is not an EditText,
      // the cast fails here rather than the lookup reporting it missing.
      EditText emailInput = rootView.findViewById(id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.please_enter_your_email;
      TextView pleaseEnterYourEmail = rootView.findViewById(id);
      if (pleaseEnterYourEmail == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; a root that is not a ConstraintLayout still
      // fails on this cast.
      return new PasswordResetBinding((ConstraintLayout) rootView, btnResetPassword, clearEmail,
          emailCard, emailIcon, emailInput, logo, pleaseEnterYourEmail);
    }
    // id is the last one assigned before the break, so the message names the view that stopped the
    // binding, not one of the later lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
