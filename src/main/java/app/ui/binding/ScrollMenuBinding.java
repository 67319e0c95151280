/*
 * Maps the scroll menu layout to typed fields: a header text and a set of MaterialButtons for the
 * menu entries. Only bind is offered, so callers supply a view that is already inflated. bind
 * finds each child by id in order and throws on the first absent one. getRoot returns the
 * ScrollView root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.ixvovio.recorder.R;

public final class ScrollMenuBinding implements ViewBinding {
  /**
   * Typed as ScrollView, so getRoot narrows the ViewBinding return type to that, and bind requires
   * a ScrollView root.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton completedTestsButton;

  @NonNull
  public final MaterialButton contactUsButton;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final MaterialButton logoutButton;

  @NonNull
  public final MaterialButton missedInvitesButton;

  @NonNull
  public final MaterialButton paidButton;

  @NonNull
  public final MaterialButton startTestWithCodeButton;

  @NonNull
  public final MaterialButton testInvitationsButton;

  @NonNull
  public final MaterialButton websiteDashboardButton;

  private ScrollMenuBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton completedTestsButton, @NonNull MaterialButton contactUsButton,
      @NonNull TextView headerText, @NonNull MaterialButton logoutButton,
      @NonNull MaterialButton missedInvitesButton, @NonNull MaterialButton paidButton,
      @NonNull MaterialButton startTestWithCodeButton, @NonNull MaterialButton testInvitationsButton,
      @NonNull MaterialButton websiteDashboardButton) {
    this.rootView = rootView;
    this.completedTestsButton = completedTestsButton;
    this.contactUsButton = contactUsButton;
    this.headerText = headerText;
    this.logoutButton = logoutButton;
    this.missedInvitesButton = missedInvitesButton;
    this.paidButton = paidButton;
    this.startTestWithCodeButton = startTestWithCodeButton;
    this.testInvitationsButton = testInvitationsButton;
    this.websiteDashboardButton = websiteDashboardButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * rootView must be the ScrollView itself, not a parent containing it, because the cast below
   * applies directly to the argument; children are searched beneath it.
   */
  @NonNull
  public static ScrollMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view
    int id;
    // Before each lookup id takes the next view's id, so a break carries out the id of the first
    // missing view. For example, with no logout_btn the three earlier lookups succeed and the
    // error names logout_btn.
    missingId: {
      id = R.id.completed_tests_btn;
      MaterialButton completedTestsButton = rootView.findViewById(id);
      if (completedTestsButton == null) {
        break missingId;
      }

      id = R.id.contact_us_btn;
      MaterialButton contactUsButton = rootView.findViewById(id);
      if (contactUsButton == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.logout_btn;
      MaterialButton logoutButton = rootView.findViewById(id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.missed_invites_btn;
      MaterialButton missedInvitesButton = rootView.findViewById(id);
      if (missedInvitesButton == null) {
        break missingId;
      }

      id = R.id.paid_btn;
      MaterialButton paidButton = rootView.findViewById(id);
      if (paidButton == null) {
        break missingId;
      }

      id = R.id.start_test_with_a_code_btn;
      MaterialButton startTestWithCodeButton = rootView.findViewById(id);
      if (startTestWithCodeButton == null) {
        break missingId;
      }

      id = R.id.test_invitations_btn;
      MaterialButton testInvitationsButton = rootView.findViewById(id);
      if (testInvitationsButton == null) {
        break missingId;
      }

      id = R.id.website_dashboard_btn;
      MaterialButton websiteDashboardButton = rootView.findViewById(id);
      if (websiteDashboardButton == null) {
        break missingId;
      }

      // Every field is non-null from here on, since each lookup above was checked.
      return new ScrollMenuBinding((ScrollView) rootView, completedTestsButton, contactUsButton,
          headerText, logoutButton, missedInvitesButton, paidButton, startTestWithCodeButton,
          testInvitationsButton, websiteDashboardButton);
    }
    // getResourceName gives the readable "package:id/name" form of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
