/*
 * Binds the activity_sign_up layout, giving typed access to eleven required children of a
 * ConstraintLayout root: text buttons and labels, an email field with its card, icon and clear
 * button, two switches and a logo. The inflate methods build the tree and pass its root to bind.
 * bind looks up the ids in a fixed order, and the first one that is absent stops it with an
 * exception naming that id. Otherwise it builds a single holder whose fields are final.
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

public final class SignUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSignUp;

  @NonNull
  public final ImageButton clearEmail;

  @NonNull
  public final CardView emailCard;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final TextView getPaidToTest;

  /**
   * A SwitchCompat found by id im_16_years_switch; the field name drops the underscores of the id.
   */
  @NonNull
  public final SwitchCompat im16YearsSwitch;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView tosAccept;

  @NonNull
  public final SwitchCompat tosSwitch;

  @NonNull
  public final TextView youWillReceiveEmail;

  private SignUpBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnSignUp,
      @NonNull ImageButton clearEmail, @NonNull CardView emailCard, @NonNull ImageView emailIcon,
      @NonNull EditText emailInput, @NonNull TextView getPaidToTest,
      @NonNull SwitchCompat im16YearsSwitch, @NonNull ImageView logo,
      @NonNull TextView tosAccept, @NonNull SwitchCompat tosSwitch,
      @NonNull TextView youWillReceiveEmail) {
    this.rootView = rootView;
    this.btnSignUp = btnSignUp;
    this.clearEmail = clearEmail;
    this.emailCard = emailCard;
    this.emailIcon = emailIcon;
    this.emailInput = emailInput;
    this.getPaidToTest = getPaidToTest;
    this.im16YearsSwitch = im16YearsSwitch;
    this.logo = logo;
    this.tosAccept = tosAccept;
    this.tosSwitch = tosSwitch;
    this.youWillReceiveEmail = youWillReceiveEmail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays detached and has no layout parameters taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is given to the inflater only for layout parameters; addView below attaches it, which
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_sign_up;
      // findViewById searches the root and its descendants; a view with this id of the wrong type
      // throws ClassCastException here, not the missing-view error.
      TextView btnSignUp = rootView.findViewById(id);
      if (btnSignUp == null) {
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
      // An email_input view that is not an EditText fails on this cast.
      EditText emailInput = rootView.findViewById(id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.get_paid_to_test;
      TextView getPaidToTest = rootView.findViewById(id);
      if (getPaidToTest == null) {
        break missingId;
      }

      id = R.id.im_16_years_switch;
      // Both switches are cast to SwitchCompat; a plain platform Switch with this id would fail
      // the cast.
      SwitchCompat im16YearsSwitch = rootView.findViewById(id);
      if (im16YearsSwitch == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.tos_accept;
      TextView tosAccept = rootView.findViewById(id);
      if (tosAccept == null) {
        break missingId;
      }

      id = R.id.tos_switch;
      SwitchCompat tosSwitch = rootView.findViewById(id);
      if (tosSwitch == null) {
        break missingId;
      }

      id = R.id.you_will_receive_email;
      TextView youWillReceiveEmail = rootView.findViewById(id);
      if (youWillReceiveEmail == null) {
        break missingId;
      }

      // All eleven lookups succeeded; the cast still needs the root to be a ConstraintLayout.
      return new SignUpBinding((ConstraintLayout) rootView, btnSignUp, clearEmail, emailCard,
          emailIcon, emailInput, getPaidToTest, im16YearsSwitch, logo, tosAccept, tosSwitch,
          youWillReceiveEmail);
    }
    // id holds the lookup that broke out, so exactly one name is reported even when several views
    // are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
