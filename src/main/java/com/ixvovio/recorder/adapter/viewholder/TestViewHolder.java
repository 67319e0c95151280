/*
 * Row holder for a list of tests that shows name, date, cost, platform label and icon, and expands
 * in place to reveal info, a reject reason and an agreement checkbox. bind stores the TestItem and
 * redraws the row. Later taps change item.expanded or item.agreementAccepted on that same object
 * and redraw through updateViewState and the visibility helpers, so the state stays with the item
 * when the holder is reused. Read-only rows never show the start button and are the only rows that
 * can show a reject reason.
 */
package com.ixvovio.recorder.adapter.viewholder;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.ixvovio.recorder.R;

import app.core.common.adapter.TestAdapter;
import app.core.common.data.user.UserStatus;
import app.core.common.data.user.UserStatusProvider;
import app.core.common.network.model.TestItem;

public class TestViewHolder extends RecyclerView.ViewHolder {

    @BindView
    TextView mTest;
    @BindView
    TextView mTestDate;
    @BindView
    TextView mTestOS;
    @BindView
    TextView mCost;
    @BindView
    ImageView mTestTypeIcon;
    @BindView
    ImageView mInfoIcon;
    @BindView
    ImageView mRejectIcon;
    @BindView
    TextView mInfo;
    @BindView
    TextView mRejectReason;

    @BindView
    CheckBox mEUCheckbox;
    @BindView
    TextView mAgreement;

    @BindView
    ImageButton mStartTest;

    private TestItem item;

    private TestAdapter.OnTestStartListener listener;
    /**
     * Same view as the inherited itemView, kept in its own field.
     */
    private View itemView;

    private UserStatusProvider statusSource;
    private boolean readOnly;

    public TestViewHolder(View view, TestAdapter.OnTestStartListener listener, boolean isReadOnly, UserStatusProvider statusSource) {
        super(view);

        // The row root must be a ViewGroup. The LayoutTransition animates the child views that are
        // shown or hidden when the row expands or collapses.
        ViewGroup container = (ViewGroup) view;
        LayoutTransition transition = new LayoutTransition();
        container.setLayoutTransition(transition);

        this.listener = listener;
        itemView = view;
        this.readOnly = isReadOnly;
        this.statusSource = statusSource;
        ButterKnife.bind(this, view);

        // Hidden up front; prepareStartButton also hides it on every redraw of a read-only row.
        if (isReadOnly) {
            mStartTest.setVisibility(View.GONE);
        }

        // The row click handler reads item, so bind must have run before any tap.
        view.setOnClickListener(v -> handleRowClick(view, statusSource, v));
    }

    /**
     * Redraws the start button and agreement views in three cases. If the button is hidden (the
     * device cannot run the test, or the row is read-only), the agreement views are left as they
     * were. A known non-EU user gets a blue button. Otherwise, including an unknown status, the
     * checkbox mirrors agreementAccepted and the agreement views show only when the row is
     * expanded and the item requires the agreement. The button is then blue if the agreement is
     * accepted and inactive-colored if not.
     */
    private void updateViewState(UserStatusProvider statusSource) {
        if (!prepareStartButton()) return;

        UserStatus status = statusSource.getUserStatus();
        if (status != null) {
            if (!status.isInEu()) {
                mStartTest.setBackgroundTintList(ContextCompat.getColorStateList(itemView.getContext(), R.color.app_blue));
                return;
            }
        }

        boolean enabledCheckBox = item.agreementAccepted;
        // setChecked notifies onAgreementCheck only when the checked state changes, and that
        // handler stores the same value back. The second redraw then finds nothing to change, so
        // this call does not loop.
        mEUCheckbox.setChecked(enabledCheckBox);

        if (item.expanded && item.requiresEuAgreement()) {
            mEUCheckbox.setVisibility(View.VISIBLE);
            mAgreement.setVisibility(View.VISIBLE);
        } else {
            mEUCheckbox.setVisibility(View.GONE);
            mAgreement.setVisibility(View.GONE);
        }

        int backgroundColor = item.agreementAccepted ? R.color.app_blue : R.color.app_inactive;
        mStartTest.setBackgroundTintList(ContextCompat.getColorStateList(itemView.getContext(), backgroundColor));
    }

    /**
     * Acts only for items with non-empty info; otherwise the views keep the GONE set in bind. With
     * expanded true both info views show, and a collapse hides them again.
     */
    private void updateInfoVisibility() {
        if (item.getInfo() != null && item.getInfo().length() > 0) {
            mInfo.setVisibility((item.expanded) ? View.VISIBLE : View.GONE);
            mInfoIcon.setVisibility((item.expanded) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reject views change only on read-only rows whose item has a non-empty reject reason. They
     * then follow the expanded flag in the same way as the info views.
     */
    private void updateRejectVisibility() {
        if (readOnly && item.getRejectReason() != null && item.getRejectReason().length() > 0) {
            mRejectIcon.setVisibility((item.expanded) ? View.VISIBLE : View.GONE);
            mRejectReason.setVisibility((item.expanded) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns false and hides the button when the item cannot run on this device or the row is
     * read-only. Otherwise it shows a blue play button, which updateViewState may recolor.
     */
    private boolean prepareStartButton() {
        if (!item.canRunOn(itemView.getContext()) || readOnly) {
            mStartTest.setVisibility(View.GONE);
            return false;
        }

        mStartTest.setVisibility(View.VISIBLE);
        mStartTest.setBackgroundTintList(ContextCompat.getColorStateList(itemView.getContext(), R.color.app_blue));

        mStartTest.setImageResource(R.drawable.ic_play);

        return true;
    }

    /**
     * Tests whose OS is desktop or ios, in any letter case, only show a dialog built with the
     * matching launch string resource and an OK action that dismisses it; the row never expands
     * for them. Any other OS flips expanded and redraws all three groups of expandable views.
     */
    private void handleRowClick(View view, UserStatusProvider statusSource, View v) {
        if (item.getOs().equalsIgnoreCase("desktop")) {
            androidx.appcompat.app.b.a builder = new androidx.appcompat.app.b.a(view.getContext());
            builder.g(R.string.launch_test_on_desktop);
            builder.m("OK", (dialog, which) -> dialog.dismiss());
            builder.a().show();
        } else if (item.getOs().equalsIgnoreCase("ios")) {
            androidx.appcompat.app.b.a builder = new androidx.appcompat.app.b.a(view.getContext());
            builder.g(R.string.launch_test_on_ios);
            builder.m("OK", (dialog, which) -> {
                dialog.dismiss();
            });

            builder.a().show();
        } else {
            item.expanded = !item.expanded;
            updateViewState(statusSource);
            updateInfoVisibility();
            updateRejectVisibility();
        }
    }

    /**
     * Stores the item first because updateViewState, called next, reads it. Every click handler
     * reads it too, so bind must run before any interaction.
     */
    @SuppressLint("SetTextI18n")
    public void bind(TestItem t, int position) {
        this.item = t;

        updateViewState(statusSource);

        // Odd positions get the light gray background and even positions are transparent: position
        // 3 is gray and position 4 is clear. Both branches set a color, so a reused holder loses
        // its old one.
        if (position % 2 != 0) {
            itemView.setBackgroundColor(
                ContextCompat.getColor(itemView.getContext(), R.color.app_gray_light));
        } else {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        // Reset because the holder is reused. updateInfoVisibility and updateRejectVisibility show
        // them again on expand.
        mInfo.setVisibility(View.GONE);
        mInfoIcon.setVisibility(View.GONE);
        mRejectIcon.setVisibility(View.GONE);
        mRejectReason.setVisibility(View.GONE);

        // Texts are cleared for the same reason, so an item without info or a reject reason never
        // shows a previous row's text.
        mInfo.setText("");
        mRejectReason.setText("");

        if (t.getRejectReason() != null && t.getRejectReason().length() > 0) {
            mRejectReason.setText(Html.fromHtml(t.getRejectReason()));
        }

        if (t.getInfo() != null && t.getInfo().length() > 0) {
            // The pattern matches one or more backslash characters followed by n. Stored text a\nb
            // with a literal backslash becomes a<br/>b, which the HTML parsing turns into a line
            // break.
            String x = t.getInfo().replaceAll("\\\\+n", "<br/>");
            mInfo.setText(Html.fromHtml(x));
        }

        //Makes Type and OS nice here
        String type = t.getType().substring(0, 1).toUpperCase() + t.getType().substring(1);
        // Only the first letter is capitalized: android becomes Android and ios becomes Ios, which
        // the check below rewrites to iOS.
        String ost = t.getOs().substring(0, 1).toUpperCase() + t.getOs().substring(1);

        mTest.setText(t.getName());
        mTestDate.setText(t.getDate());
        mCost.setText("$" + t.getCost());
        ost = ost.equalsIgnoreCase("ios") ? "iOS" : ost;

        // The label rules ignore case. Desktop OS with desktop type gives Desktop. Android or ios
        // OS with desktop type gives Mirroring / Android or Mirroring / iOS. Anything else joins
        // both values, so type web on ios gives Web / iOS.
        if (ost.equalsIgnoreCase("desktop") && type.equalsIgnoreCase("desktop")) {
            mTestOS.setText("Desktop");
        } else if ((ost.equalsIgnoreCase("android") || ost.equalsIgnoreCase("ios")) && type.equalsIgnoreCase("desktop")) {
            mTestOS.setText("Mirroring / " + ost);
        } else {
            mTestOS.setText(type + " / " + ost);
        }

        // This switch compares the raw OS exactly, so only lowercase android and ios get their own
        // icons; every other value gets the monitor icon.
        switch (t.getOs()) {
            case "android":
                mTestTypeIcon.setImageResource(R.drawable.ic_android_character_symbol);
                break;
            case "ios":
                mTestTypeIcon.setImageResource(R.drawable.ic_apple);
                break;
            default:
                mTestTypeIcon.setImageResource(R.drawable.ic_monitor_tablet_and_smartohone);
                break;
        }
    }

    /**
     * A null user status counts as not in the EU here, so the test starts directly. Without a
     * listener the tap does nothing.
     */
    @OnClick
    void onStartTestClick() {
        UserStatus usState = statusSource.getUserStatus();
        // Users who must accept the agreement first get the row expanded instead of starting the test
        if (usState != null && usState.isInEu() && !item.agreementAccepted) {
            item.expanded = !item.expanded;
            updateViewState(statusSource);
            updateInfoVisibility();
            return;
        }
        if (listener != null) {
            listener.onStartTest(item.getId());
        }
    }

    /**
     * Tapping the agreement text flips the checkbox, which then fires onAgreementCheck just like a
     * direct tap on the box.
     */
    @OnClick
    void onEUAgreementClick() {
        mEUCheckbox.setChecked(!mEUCheckbox.isChecked());
    }

    /**
     * Records the choice on the item itself, so it persists when the holder is bound to the same
     * item again, then redraws the start button and agreement views.
     */
    @OnCheckedChanged
    void onAgreementCheck(boolean isChecked) {
        item.agreementAccepted = isChecked;
        updateViewState(statusSource);
    }
}
