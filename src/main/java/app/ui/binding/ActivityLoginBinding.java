/*
 * Gives typed access to the views of the login layout: the email and password inputs with their
 * cards, icons and clear buttons, the login button and the text links. inflate creates the tree
 * from activity_login and passes it to bind. bind resolves each child by id in a fixed order and
 * either returns a binding whose public final fields point at them or throws, naming the first id
 * not found. getRoot returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvovio.recorder.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Kept private; callers reach the root through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final ImageButton clearEmailButton;

  @NonNull
  public final ImageButton clearPasswordButton;

  @NonNull
  public final TextView dontHaveAccountText;

  @NonNull
  public final CardView emailCard;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final TextView forgotPasswordText;

  /**
   * iHaveCodeText and iHaveCodeFrame are separate views, i_have_code and i_have_code_frame, and
   * bind requires both.
   */
  @NonNull
  public final TextView iHaveCodeText;

  @NonNull
  public final FrameLayout iHaveCodeFrame;

  @NonNull
  public final ImageView logoIcon;

  @NonNull
  public final CardView passwordCard;

  @NonNull
  public final ImageView passwordIcon;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final TextView welcomeText;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView loginButton,
      @NonNull ImageButton clearEmailButton, @NonNull ImageButton clearPasswordButton,
      @NonNull TextView dontHaveAccountText, @NonNull CardView emailCard,
      @NonNull ImageView emailIcon, @NonNull EditText emailInput,
      @NonNull TextView forgotPasswordText, @NonNull TextView iHaveCodeText,
      @NonNull FrameLayout iHaveCodeFrame, @NonNull ImageView logoIcon,
      @NonNull CardView passwordCard, @NonNull ImageView passwordIcon,
      @NonNull EditText passwordInput, @NonNull TextView welcomeText) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.clearEmailButton = clearEmailButton;
    this.clearPasswordButton = clearPasswordButton;
    this.dontHaveAccountText = dontHaveAccountText;
    this.emailCard = emailCard;
    this.emailIcon = emailIcon;
    this.emailInput = emailInput;
    this.forgotPasswordText = forgotPasswordText;
    this.iHaveCodeText = iHaveCodeText;
    this.iHaveCodeFrame = iHaveCodeFrame;
    this.logoIcon = logoIcon;
    this.passwordCard = passwordCard;
    this.passwordIcon = passwordIcon;
    this.passwordInput = passwordInput;
    this.welcomeText = welcomeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent; the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the root is added manually only when asked, so attachToParent true
    // with a null parent ends in a NullPointerException from addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view
    int id;
    // The id variable tracks the lookup in progress, and breaking out keeps that value. For
    // example, a layout lacking email_input passes the first six checks and the error names
    // email_input. Lookups stop at the first failure, so only one missing id is reported even when
    // several are absent.
    missingId: {
      id = R.id.btn_login;
      TextView loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.clear_email;
      ImageButton clearEmailButton = rootView.findViewById(id);
      if (clearEmailButton == null) {
        break missingId;
      }

      id = R.id.clear_password;
      ImageButton clearPasswordButton = rootView.findViewById(id);
      if (clearPasswordButton == null) {
        break missingId;
      }

      id = R.id.dont_have_account_question;
      TextView dontHaveAccountText = rootView.findViewById(id);
      if (dontHaveAccountText == null) {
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
      EditText emailInput = rootView.findViewById(id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.forgot_password;
      TextView forgotPasswordText = rootView.findViewById(id);
      if (forgotPasswordText == null) {
        break missingId;
      }

      id = R.id.i_have_code;
      TextView iHaveCodeText = rootView.findViewById(id);
      if (iHaveCodeText == null) {
        break missingId;
      }

      id = R.id.i_have_code_frame;
      FrameLayout iHaveCodeFrame = rootView.findViewById(id);
      if (iHaveCodeFrame == null) {
        break missingId;
      }

      // The same id name appears in the enter-code binding, but each binding searches only beneath
      // its own root.
      id = R.id.logo;
      ImageView logoIcon = rootView.findViewById(id);
      if (logoIcon == null) {
        break missingId;
      }

      id = R.id.password_card;
      CardView passwordCard = rootView.findViewById(id);
      if (passwordCard == null) {
        break missingId;
      }

      id = R.id.password_icon;
      ImageView passwordIcon = rootView.findViewById(id);
      if (passwordIcon == null) {
        break missingId;
      }

      id = R.id.password_input;
      EditText passwordInput = rootView.findViewById(id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.welcome;
      TextView welcomeText = rootView.findViewById(id);
      if (welcomeText == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityLoginBinding((ConstraintLayout) rootView, loginButton, clearEmailButton,
          clearPasswordButton, dontHaveAccountText, emailCard, emailIcon, emailInput,
          forgotPasswordText, iHaveCodeText, iHaveCodeFrame, logoIcon, passwordCard, passwordIcon,
          passwordInput, welcomeText);
    }
    // Converts the numeric id into its "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
