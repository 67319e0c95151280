/*
 * Drives the logged-in main screen under Robolectric against the test server. Each test taps a
 * drawer button, the app bar list or a row, then waits with await for the shown fragment to change
 * before it checks list sizes, hints, dialogs or the intents that were started, because lists and
 * fragment switches arrive asynchronously. The expected counts come from the server's data for
 * each account: 6 open tests for the default tester and 1 invitation for the eva account. One test
 * changes that data through ApiClient before a refresh, and another stops the server before the
 * lists are loaded.
 */
package com.ixvovio.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.recorder.core.network.ApiClient;
import app.session.SessionStore;
import app.tests.TestsAdapter;
import com.ixvovio.recorder.activity.login.LoginActivity;
import com.ixvovio.recorder.activity.main.MainActivity;
import com.ixvovio.recorder.fragment.payments.FragmentPayments;
import com.ixvovio.recorder.fragment.tests.FragmentCompletedTests;
import com.ixvovio.recorder.fragment.tests.FragmentTests;
import com.ixvovio.recorder.fragment.testsmain.FragmentTestsMain;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen of a logged-in tester: home, the test lists, search, refresh, payments, drawer
 * and log out.
 */
public class MainScreenTest extends AppTest {

    /**
     * Reads the name in the row-th attached child of the list, so the index counts laid-out rows
     * rather than adapter positions, and it only works for rows already on screen.
     */
    static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.test_name)).getText().toString();
    }

    @Test
    public void homeShowsTheCategoriesAndOffersTheOpenTestsAfterLogin() {
        // The flag passed to openMain changes what the home screen offers; with true, a dialog
        // with the tests_available text appears once the home screen is shown.
        MainActivity main = openMain(true);
        FragmentTestsMain home = (FragmentTestsMain) shown(main);
        RecyclerView categories = home.requireView().findViewById(R.id.recyclerview_tests_types);
        assertEquals(3, categories.getAdapter().getItemCount());
        // dialogText reads the latest dialog, so this checks the offer that appears after login,
        // not a dialog from an earlier screen.
        assertEquals(app().getString(R.string.tests_available), dialogText());
        // button1 is the dialog's positive button, and accepting the offer switches the screen to
        // the open tests list.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        await(() -> shown(main) instanceof FragmentTests);
        assertEquals(6, listOf(shown(main)).getAdapter().getItemCount());
    }

    @Test
    public void eachListShowsItsTests() {
        MainActivity main = openMain(false);
        // Missed invites has one test, so the no_tests_hint must stay GONE; it only shows on an
        // empty list.
        main.binding.navigationContent.missedInvitesButton.performClick();
        await(() -> shown(main) instanceof FragmentTests);
        RecyclerView missed = listOf(shown(main));
        assertEquals(1, missed.getAdapter().getItemCount());
        assertEquals(View.GONE, shown(main).requireView().findViewById(R.id.no_tests_hint).getVisibility());

        main.binding.navigationContent.completedTestsButton.performClick();
        await(() -> shown(main) instanceof FragmentCompletedTests);
        // The completed tests screen is a ViewPager with three pages; the next test shows index 0
        // is pending, and here index 1 is approved and index 2 is rejected.
        ViewPager pages = shown(main).requireView().findViewById(R.id.viewpager);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals("Rejected", pages.getAdapter().getPageTitle(2).toString());
        // Each page's FragmentTests comes from the pager adapter's getItem by its index, not from
        // the fragment currently shown.
        FragmentTests rejected = (FragmentTests) ((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(2);
        assertEquals(1, listOf(rejected).getAdapter().getItemCount());
        FragmentTests approved = (FragmentTests) ((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(1);
        assertEquals(2, listOf(approved).getAdapter().getItemCount());
    }

    @Test
    public void anEmptyListShowsItsHint() {
        // Logs in as the second account, whose pending list is empty, instead of using openMain's
        // default tester.
        loggedIn("eva@example.com", "secret456");
        MainActivity main = launch(MainActivity.class, new Intent());
        main.binding.navigationContent.completedTestsButton.performClick();
        await(() -> shown(main) instanceof FragmentCompletedTests);
        ViewPager pages = shown(main).requireView().findViewById(R.id.viewpager);
        FragmentTests pending = (FragmentTests) ((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(0);
        // The returned list is not needed; the call is made for its effect before the hint is
        // read.
        listOf(pending);
        TextView hint = pending.requireView().findViewById(R.id.no_tests_hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        // The hint text depends on the page, so the pending page must show no_tests_hint_pending.
        assertEquals(main.getString(R.string.no_tests_hint_pending), hint.getText().toString());
    }

    @Test
    public void searchFiltersTheListByName() {
        MainActivity main = openMain(false);
        main.binding.navigationContent.testInvitationsButton.performClick();
        await(() -> shown(main) instanceof FragmentTests);
        RecyclerView list = listOf(shown(main));
        // Takes the first row's name. Its first six characters, uppercased, are typed into the
        // search, so the match must ignore case and the name must be at least six characters long.
        String first = name(list, 0);
        main.binding.appbar.binding.searchInput.setText(first.substring(0, 6).toUpperCase());
        // Only one of the six open tests contains that prefix, so the filtered list shrinks to a
        // single row.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(first, ((TestsAdapter) list.getAdapter()).getTests().get(0).getTestName());
        // Pull to refresh is turned off while a search is active.
        assertFalse(((View) shown(main).requireView().findViewById(R.id.refresh)).isEnabled());
        main.binding.appbar.closeSearch();
        // Closing the search brings back the full list of six.
        await(() -> list.getAdapter().getItemCount() == 6);
    }

    @Test
    public void pullToRefreshLoadsTheListsAgain() {
        MainActivity main = openMain(false);
        main.binding.navigationContent.testInvitationsButton.performClick();
        await(() -> shown(main) instanceof FragmentTests);
        FragmentTests open = (FragmentTests) shown(main);
        assertEquals(6, listOf(open).getAdapter().getItemCount());
        // blockingGet waits until the server has marked DK8T3WEB as uploaded, so the refresh that
        // follows already sees the change.
        ApiClient.updateResultStatus(app(), KoinJavaComponent.inject(app.logging.Logger.class).getValue(), "DK8T3WEB", "uploaded").blockingGet();
        open.onRefresh();
        // The uploaded test drops out of the open list, so a refresh changes the count from 6 to
        // 5.
        await(() -> listOf(open).getAdapter().getItemCount() == 5);
    }

    @Test
    public void aRowExpandsAndAnEuTesterAcceptsTheAgreementBeforeStarting() {
        MainActivity main = openMain(false);
        main.binding.navigationContent.testInvitationsButton.performClick();
        await(() -> shown(main) instanceof FragmentTests);
        RecyclerView list = listOf(shown(main));
        View row = list.getChildAt(0);
        View play = row.findViewById(R.id.start_test_btn);
        // The play button is visible on a collapsed row, while the EU agreement checkbox stays
        // hidden.
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.eu_checkbox).getVisibility());
        // Pressing play on the first row does not start the test. It sets the row's paused flag
        // and shows the agreement checkbox, because this study needs the EU agreement first.
        play.performClick();
        assertTrue(((TestsAdapter) list.getAdapter()).getTests().get(0).paused);
        assertEquals(View.VISIBLE, row.findViewById(R.id.eu_checkbox).getVisibility());
        // Accepting the agreement sets the row's closed flag.
        row.findViewById(R.id.test_agreement).performClick();
        assertTrue(((TestsAdapter) list.getAdapter()).getTests().get(0).closed);
    }

    @Test
    public void theAppBarListShowsTheListsAndOpensTheChosenOne() {
        MainActivity main = openMain(false);
        // Child 0 of the app bar spinner opens its list as a PopupWindow, which Robolectric
        // records as the latest popup.
        main.binding.appbar.getSpinner().getChildAt(0).performClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        // laidOut makes sure the popup's rows exist, so their count and text can be read.
        RecyclerView rows = laidOut(popup.getContentView().findViewById(R.id.list));
        String[] items = main.getResources().getStringArray(R.array.app_bar_tests_spinner);
        // There is one row for each entry of app_bar_tests_spinner, and row 2 shows the third
        // entry.
        assertEquals(items.length, rows.getChildCount());
        assertEquals(items[2], ((TextView) rows.getChildAt(2)).getText().toString());
        // Back only closes the open popup; it must not finish the main activity.
        main.onBackPressed();
        assertFalse(popup.isShowing());
        assertFalse(main.isFinishing());

        main.binding.appbar.getSpinner().getChildAt(0).performClick();
        // Choosing row 2 in the reopened list opens the completed tests screen, the same screen
        // the drawer's completed button opens.
        laidOut(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.list)).getChildAt(2).performClick();
        await(() -> shown(main) instanceof FragmentCompletedTests);
    }

    @Test
    public void paymentsShowThePaidPendingAndTotal() {
        MainActivity main = openMain(false);
        main.binding.navigationContent.paidButton.performClick();
        await(() -> shown(main) instanceof FragmentPayments);
        TextView total = shown(main).requireView().findViewById(R.id.total);
        // The total arrives asynchronously, so it is awaited. The paid amount is read once the
        // total shows $57.
        await(() -> total.getText().toString().equals("$57"));
        assertEquals("$32", ((TextView) shown(main).requireView().findViewById(R.id.paid)).getText().toString());
    }

    @Test
    public void drawerOpensSupportMailTheWebsiteAndLogsOutAndTheNextTesterSeesTheirTests() {
        MainActivity main = openMain(false);
        main.binding.navigationContent.testInvitationsButton.performClick();
        // Loads the first tester's invitations (6) so the later check for the second tester shows
        // their lists replaced, not merged.
        assertEquals(6, listOf(awaitShown(main, FragmentTests.class)).getAdapter().getItemCount());
        main.binding.navigationContent.contactUsButton.performClick();
        // The contact button starts an intent that wraps the mail intent in EXTRA_INTENT, as a
        // chooser does. For a mailto address, the scheme-specific part is the address itself.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@recorder.example", mail.getData().getSchemeSpecificPart());
        main.binding.navigationContent.websiteDashboardButton.performClick();
        assertEquals("https://www.recorder.example/tester", shadowOf(main).getNextStartedActivity().getDataString());
        // Logging out starts LoginActivity, clears the stored token and finishes the main
        // activity.
        main.binding.navigationContent.logoutButton.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(KoinJavaComponent.inject(SessionStore.class).getValue().getTokenInformation());
        assertTrue(main.isFinishing());
        ended(main);

        // After a fresh login as eva, the intent that LoginActivity starts is launched, so the
        // main screen comes from the real login path.
        LoginActivity login = logIn("eva@example.com", "secret456");
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity eva = launch(MainActivity.class, shadowOf(login).getNextStartedActivity());
        eva.binding.navigationContent.testInvitationsButton.performClick();
        RecyclerView invitations = listOf(awaitShown(eva, FragmentTests.class));
        assertEquals(1, invitations.getAdapter().getItemCount());
        // Eva sees only her own invitation, the study EV4N7OPN, so nothing from the previous
        // tester is left behind.
        assertEquals(study("EV4N7OPN").getTestName(), name(invitations, 0));
    }

    @Test
    public void aListOpenedAfterLoginBeforeItsListsArriveShowsTheConnectionError() {
        LoginActivity login = logIn("tester@example.com", "secret123");
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The server is stopped after login succeeds but before the main screen asks for its
        // lists, so only the list request fails.
        server.stop();
        MainActivity main = launch(MainActivity.class, shadowOf(login).getNextStartedActivity());
        main.binding.navigationContent.testInvitationsButton.performClick();
        awaitShown(main, FragmentTests.class);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast shows the failure's text, which starts with a java. class name in the way an
        // exception's toString output does.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("java."));
    }
}
