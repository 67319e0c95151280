/*
 * Shows one study as a list row and reacts to taps on it. bind stores the Study, resets the row
 * and fills its texts, icons and stripe color. updateControls, updateNote and updateComments then
 * derive the play button, agreement checkbox, note and rejection views from the study's paused and
 * closed flags and from the user's EU status read through the UserInfoAccess. The tap handlers
 * either notify the listener, show a dialog, or flip those flags on the Study object itself and
 * re-run the refreshers. bind must therefore run before any handler fires, since each handler
 * reads item.
 */
package app.tests.adapter;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.tests.TestsAdapter;
import app.ui.binding.TestItemBinding;
import app.userinfo.UserInformation;
import app.userinfo.UserInfoAccess;
import app.api.model.Study;

import com.ixvovio.recorder.R;

/** A holder for each item in the tests rows list */
public class TestItemViewHolder extends RecyclerView.ViewHolder {

  private final TestItemBinding binding;
  /**
   * The study last passed to bind; handlers write its paused and closed flags directly, so those
   * changes stay on that object if it is bound again.
   */
  private Study item;
  private TestsAdapter.TestsListener listener;
  private View rowView;
  /**
   * In compact mode the play button stays hidden and updatePlayButton returns false, so
   * updateControls stops early; it is also the only mode in which updateComments shows the
   * rejection views.
   */
  private boolean compact;
  private UserInfoAccess stateSource;

  public TestItemViewHolder(
      TestItemBinding binding,
      TestsAdapter.TestsListener listener,
      boolean compactMode,
      UserInfoAccess stateSource) {
    super(binding.getRoot());

    ((ViewGroup) itemView).setLayoutTransition(new LayoutTransition());
    this.binding = binding;
    this.listener = listener;
    rowView = itemView;
    compact = compactMode;
    this.stateSource = stateSource;

    if (compactMode) {
      binding.startTestBtn.setVisibility(View.GONE);
    }

    itemView.setOnClickListener(v -> onToggleClick(stateSource, v));
    binding.testAgreement.setOnClickListener(this::onCheckboxRowClick);
    binding.startTestBtn.setOnClickListener(this::onPlayClick);
    binding.euCheckbox.setOnCheckedChangeListener(this::onCheckedChanged);
  }

  /**
   * updatePlayButton decides first, and if it hides the button nothing else here runs, so the
   * checkbox views stay as they were. With UserInformation present and not EU, the button turns
   * blue and the checkbox is left alone. Otherwise (EU or null info) the checkbox mirrors
   * item.closed and is shown only when the study is paused and its test is available. The button
   * stays grey (app_inactive) until closed is true.
   */
  private void updateControls(UserInfoAccess stateSource) {
    if (!updatePlayButton()) {
      return;
    }

    UserInformation info = stateSource.getUserInformation();

    if (info != null && !info.isEUCitizen()) {
      binding.startTestBtn.setBackgroundTintList(
          ContextCompat.getColorStateList(rowView.getContext(), R.color.app_blue));
      return;
    }

    // CompoundButton skips its listener when set to the state it already has, so this echo coming
    // from setChecked does not recurse.
    binding.euCheckbox.setChecked(item.closed);

    // Show the "I accept.." checkbox only for a paused Study whose test is available
    if (item.paused && item.isTestAvailable()) {
      binding.euCheckbox.setVisibility(View.VISIBLE);
      binding.testAgreement.setVisibility(View.VISIBLE);
    } else {
      binding.euCheckbox.setVisibility(View.GONE);
      binding.testAgreement.setVisibility(View.GONE);
    }

    binding.startTestBtn.setBackgroundTintList(
        ContextCompat.getColorStateList(
            rowView.getContext(), !item.closed ? R.color.app_inactive : R.color.app_blue));
  }

  private void updateNote() {
    if (item.getTestInfo() != null && item.getTestInfo().length() > 0) {
      binding.infoText.setVisibility(item.paused ? View.VISIBLE : View.GONE);
      binding.infoIcon.setVisibility(item.paused ? View.VISIBLE : View.GONE);
    }
  }

  private void updateComments() {
    // Rejection views change only in compact mode with a non-empty reason; otherwise they keep the
    // hidden state bind gave them.
    if (compact && item.getRejectedReason() != null && item.getRejectedReason().length() > 0) {
      binding.rejectIcon.setVisibility(item.paused ? View.VISIBLE : View.GONE);
      binding.rejectText.setVisibility(item.paused ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Returns true only for a supported device in a non-compact row, after resetting the button to
   * the visible blue play state, which updateControls may then repaint.
   */
  private boolean updatePlayButton() {
    if (item.supportsDevice(rowView.getContext()) && !compact) {
      binding.startTestBtn.setVisibility(View.VISIBLE);
      binding.startTestBtn.setBackgroundTintList(ContextCompat.getColorStateList(rowView.getContext(), R.color.app_blue));
      binding.startTestBtn.setImageResource(R.drawable.ic_play);
    } else {
      binding.startTestBtn.setVisibility(View.GONE);

      return false;
    }

    return true;
  }

  private void onToggleClick(UserInfoAccess stateSource, View v) {
    // A "desktop" or "ios" study, in any letter case, only gets an explanatory dialog and its
    // flags stay unchanged; any other OS value toggles paused and refreshes the row.
    if (item.getStudyOs().equalsIgnoreCase("desktop")) {
      new AlertDialog.Builder(itemView.getContext())
        .setMessage(R.string.launch_test_on_desktop)
        .setPositiveButton("OK", (dialogInterface, i) -> dialogInterface.dismiss())
        .create()
        .show();
    } else if (item.getStudyOs().equalsIgnoreCase("ios")) {
      new AlertDialog.Builder(itemView.getContext())
        .setMessage(R.string.launch_test_on_ios)
        .setPositiveButton("OK", (dialogInterface, i) -> dialogInterface.dismiss())
        .create()
        .show();
    } else {
      item.paused = !item.paused;
      updateControls(stateSource);
      updateNote();
      updateComments();
    }
  }

  private void onCheckboxRowClick(View v) {
    binding.euCheckbox.setChecked(!binding.euCheckbox.isChecked());
  }

  private void onPlayClick(View v) {
    performAction();
  }

  private void onCheckedChanged(CompoundButton b, boolean checked) {
    setChecked(checked);
  }

  /**
   * Binds this view holder with a study item data object and refreshes its views
   *
   * @param item the study item
   * @param position the items position on the adapter
   */
  @SuppressLint({"SetTextI18n"})
  public void bind(Study item, int position) {
    this.item = item;
    updateControls(stateSource);
    // Paints odd and even rows
    if (position % 2 != 0) {
      // Odd positions such as 1 and 3 get light grey and even ones such as 0 and 2 get
      // transparent; both branches set a color because a reused holder may still be grey.
      rowView.setBackgroundColor(ContextCompat.getColor(rowView.getContext(), R.color.app_gray_light));
    } else {
      rowView.setBackgroundColor(Color.TRANSPARENT);
    }

    // Show the note for the test
    binding.infoText.setVisibility(View.GONE);
    // All note and reason views start hidden and empty so a reused holder drops the previous
    // study's content; taps reveal them later through updateNote and updateComments.
    binding.infoIcon.setVisibility(View.GONE);
    binding.rejectIcon.setVisibility(View.GONE);
    binding.rejectText.setVisibility(View.GONE);
    binding.infoText.setText("");
    binding.rejectText.setText("");
    if (item.getRejectedReason() != null && item.getRejectedReason().length() > 0) {
      binding.rejectText.setText(HtmlCompat.fromHtml(item.getRejectedReason(), HtmlCompat.FROM_HTML_MODE_LEGACY));
    }
    if (item.getTestInfo() != null && item.getTestInfo().length() > 0) {
      // The pattern matches one or more backslashes followed by n, so a literal backslash-n in
      // "Line1\nLine2" becomes "Line1<br/>Line2" before HTML parsing.
      String testInfo = item.getTestInfo().replaceAll("\\\\+n", "<br/>");
      binding.infoText.setText(HtmlCompat.fromHtml(testInfo, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }
    // Update test technical information
    String testType = item.getStudyType().substring(0, 1).toUpperCase() + item.getStudyType().substring(1);
    // Capitalises the first letter, so "android" becomes "Android"; an empty type or OS string
    // makes substring throw StringIndexOutOfBoundsException.
    String testOs = item.getStudyOs().substring(0, 1).toUpperCase() + item.getStudyOs().substring(1);

    binding.testName.setText(item.getTestName());
    binding.testDate.setText(item.getTestDate());
    binding.testCost.setText("$" + item.getIncentive());

    if (testOs.equalsIgnoreCase("ios")) {
      testOs = "iOS";
    }
    // Examples: OS and type both "desktop" give "Desktop"; OS "android" with type "desktop" gives
    // "Mirroring / Android"; OS "ios" with type "mobile" gives "Mobile / iOS".
    if (testOs.equalsIgnoreCase("desktop") && testType.equalsIgnoreCase("desktop")) {
      binding.testOs.setText("Desktop");
    } else if ((testOs.equalsIgnoreCase("android") || testOs.equalsIgnoreCase("ios")) && testType.equalsIgnoreCase("desktop")) {
      binding.testOs.setText("Mirroring / " + testOs);
    } else {
      binding.testOs.setText(testType + " / " + testOs);
    }

    // Uses the raw OS value case-sensitively, so "Android" or "IOS" falls to the default icon.
    switch (item.getStudyOs()) {
      case "android":
        binding.testOsIcon.setImageResource(R.drawable.ic_android_character_symbol);
        break;

      case "ios":
        binding.testOsIcon.setImageResource(R.drawable.ic_apple);
        break;

      default:
        binding.testOsIcon.setImageResource(R.drawable.ic_monitor_tablet_and_smartohone);
    }
  }

  /**
   * Flags this Study as accepted and refreshes the controls
   *
   * @param status the new accepted state
   */
  void setChecked(boolean status) {
    item.closed = status;
    updateControls(stateSource);
  }

  /**
   * Notifies the listener that this Study was selected. For EU Testers who have not accepted the
   * Study yet, the row is toggled instead
   */
  void performAction() {
    UserInformation info = stateSource.getUserInformation();

    // An EU tester who has not accepted yet gets the row toggled to reveal the agreement checkbox
    // instead of starting the test. With null UserInformation this branch is skipped and the
    // listener, if set, is notified.
    if (info != null && info.isEUCitizen() && !item.closed) {
      item.paused = !item.paused;
      updateControls(stateSource);
      updateNote();
    } else if (listener != null) {
      listener.onTestSelected(item);
    }
  }
}
