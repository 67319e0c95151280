/*
 * Binds the main screen: the drawer and header text are assigned to fields of the activity, and
 * nine buttons, found by id, each get a debounced click listener that calls one activity method
 * with no arguments. None of the buttons is stored on the activity, so this object keeps each in
 * its own field, and unbind uses those references to remove every listener before clearing them.
 * Lookups use the required-view helpers, so a layout missing any of these ids makes construction
 * throw instead of leaving a field null.
 */
package com.ixvovio.recorder.activity.main;

import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.activity.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Null only after unbind; doubles as the check that rejects a second unbind.
     */
    private MainActivity target;
    /**
     * Each of the nine view fields exists only to let unbind reach its button again.
     */
    private View menuView;
    private View missedInvitesView;
    private View completedTestsView;
    private View testInvitationsView;
    private View paidView;
    private View startTestWithCodeView;
    private View dashboardView;
    private View contactUsView;
    private View logoutView;

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType both looks up and casts, so a view of the wrong class also fails
        // here.
        target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawer'", DrawerLayout.class);
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'mHeader'", TextView.class);
        (this.menuView = Utils.findRequiredView(source, R.id.btn_left, "method 'onMenuClick'")).setOnClickListener(new DebouncingOnClickListener() {
            // Debouncing drops taps that arrive before the listener re-enables itself, so rapid
            // taps on a button trigger one call.
            @Override
            public void doClick(View view) {
                target.onMenuClick();
            }
        });
        (this.missedInvitesView = Utils.findRequiredView(source, R.id.missed_invites_btn, "method 'onMissedInvitesClick'")).setOnClickListener(new DebouncingOnClickListener() {
            // The clicked view argument is ignored and the activity methods take no parameters, so
            // each button needs its own listener to be told apart.
            @Override
            public void doClick(View view) {
                target.onMissedInvitesClick();
            }
        });
        (this.completedTestsView = Utils.findRequiredView(source, R.id.completed_tests_btn, "method 'onCompletedTestsClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCompletedTestsClick();
            }
        });
        (this.testInvitationsView = Utils.findRequiredView(source, R.id.test_invitations_btn, "method 'onTestsInvitationsClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTestsInvitationsClick();
            }
        });
        (this.paidView = Utils.findRequiredView(source, R.id.paid_btn, "method 'onPaidClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPaidClick();
            }
        });
        (this.startTestWithCodeView = Utils.findRequiredView(source, R.id.start_test_with_a_code_btn, "method 'onStartTestWithCodeClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onStartTestWithCodeClick();
            }
        });
        (this.dashboardView = Utils.findRequiredView(source, R.id.website_dashboard_btn, "method 'onDashboardClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onDashboardClick();
            }
        });
        (this.contactUsView = Utils.findRequiredView(source, R.id.contact_us_btn, "method 'onContactUsClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onContactUsClick();
            }
        });
        (this.logoutView = Utils.findRequiredView(source, R.id.logout_btn, "method 'onLogoutClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLogoutClick();
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Done first, so a later failure in this method still leaves the binding marked cleared.
        this.target = null;
        target.mDrawer = null;
        target.mHeader = null;
        // Removing the listener drops the button's reference to the anonymous listener, which
        // holds the activity through the captured target.
        this.menuView.setOnClickListener(null);
        this.menuView = null;
        this.missedInvitesView.setOnClickListener(null);
        this.missedInvitesView = null;
        this.completedTestsView.setOnClickListener(null);
        this.completedTestsView = null;
        this.testInvitationsView.setOnClickListener(null);
        this.testInvitationsView = null;
        this.paidView.setOnClickListener(null);
        this.paidView = null;
        this.startTestWithCodeView.setOnClickListener(null);
        this.startTestWithCodeView = null;
        this.dashboardView.setOnClickListener(null);
        this.dashboardView = null;
        this.contactUsView.setOnClickListener(null);
        this.contactUsView = null;
        this.logoutView.setOnClickListener(null);
        this.logoutView = null;
        // The base binding's unbind runs after all nine buttons are released.
        super.unbind();
    }
}
