/*
 * Drives the study start flows against the stub server held by AppTest. Each test first sets
 * permissions, session or server state. It then opens an entry point: a code deep link through
 * enterCode, the logged-in code screen through typedCode, the invitation list, or MainActivity
 * with a recording already in the session. It clicks through and asserts on the next intent or
 * fragment shown, the session's recording, and what the server stored for the code. Waits use
 * await and awaitShown from AppTest. The screener tests share the main field set by openScreener,
 * and they answer the screener page by posting straight to the stub server.
 */
package com.ixvovio.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.recording.AppLiveData;
import com.ixvovio.recorder.activity.entercode.EnterCodeActivity;
import com.ixvovio.recorder.activity.login.LoginActivity;
import com.ixvovio.recorder.activity.main.MainActivity;
import com.ixvovio.recorder.fragment.entercode.FragmentEnterCode;
import com.ixvovio.recorder.fragment.information.FragmentInformation;
import com.ixvovio.recorder.fragment.preview.FragmentPreview;
import com.ixvovio.recorder.fragment.screener.FragmentScreener;
import com.ixvovio.recorder.fragment.tests.FragmentTests;
import com.ixvovio.recorder.fragment.tos.FragmentTOS;
import com.ixvovio.recorder.service.NewRecordingService;
import com.ixvovio.recorder.view.NewWebView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * From a code or an invitation to the start of a recording: code entry with and without login,
 * the terms, an invited test, the screener, the camera and microphone check, the instructions.
 */
public class StudyStartTest extends AppTest {

    /**
     * Tests that skip this, such as refusedPermissionsStopTheTest, make the code screen ask for
     * permissions.
     */
    private static void grantRecording() {
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    private EnterCodeActivity enterCode(String code) {
        // A deep link carrying the code as a query parameter; LoginActivity forwards it to the
        // code screen without a login.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ixvovio://ihavecode?code=" + code));
        LoginActivity login = launch(LoginActivity.class, link);
        // getNextStartedActivity removes the intent from the shadow's queue, so it is read only
        // once.
        Intent forwarded = shadowOf(login).getNextStartedActivity();
        EnterCodeActivity enter = launch(EnterCodeActivity.class, forwarded);
        // The code arrives already filled in from the link.
        assertEquals(code, enter.binding.uniqueCodeInput.getText().toString());
        enter.binding.termsCheckbox.setChecked(true);
        // The click only starts the check; callers wait for its outcome themselves.
        enter.binding.previewButton.performClick();
        return enter;
    }

    @Test
    public void aCodeFromALinkOpensItsTestWithoutLogin() {
        grantRecording();
        EnterCodeActivity enter = enterCode("CD7E3ANX");
        // peek leaves the intent queued, so the next line can still take it.
        await(() -> shadowOf(enter).peekNextStartedActivity() != null);
        Intent main = shadowOf(enter).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("show_timer", false));
        assertEquals("CD7E3ANX", session().getRecording().getResultId());
        // Reaching the device record on the server shows the code was accepted; its os field is
        // android.
        assertEquals("android", server.device("CD7E3ANX").get("os"));
        // This code leaves the language English, unlike BT5W9CAM, which switches it to German
        // further down.
        assertEquals(Locale.ENGLISH.getLanguage(), Locale.getDefault().getLanguage());
        assertTrue(enter.isFinishing());
    }

    @Test
    public void aStudyForAnotherDeviceIsRefused() {
        grantRecording();
        EnterCodeActivity enter = enterCode("TB9L4TAB");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This app cannot run tablet tests.", ShadowToast.getTextOfLatestToast());
        // The preview button is enabled again so another code can be tried, and no device was
        // registered for the refused study.
        assertTrue(enter.binding.previewButton.isEnabled());
        assertEquals(null, server.device("TB9L4TAB"));
    }

    @Test
    public void pendingRecordingsBlockANewTest() {
        // A screen recording left over for another code is enough to block the new one.
        leftOverScreenRecording("R7K2M9QA");
        enterCode("CD7E3ANX");
        // Asserted right after the click with no wait, so the block shows before any request
        // completes.
        assertEquals(app().getString(R.string.uploading_service_necessary), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedPermissionsStopTheTest() {
        // Permissions are not granted here, so the check asks for them.
        EnterCodeActivity enter = enterCode("CD7E3ANX");
        await(() -> shadowOf(enter).getLastRequestedPermission() != null);
        String[] asked = shadowOf(enter).getLastRequestedPermission().requestedPermissions;
        // The request is answered by hand as denied, reusing the request code the shadow recorded.
        enter.onRequestPermissionsResult(shadowOf(enter).getLastRequestedPermission().requestCode, asked,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(app().getString(R.string.app_need_permissions), ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.device("CD7E3ANX"));
    }

    @Test
    public void aLowBatteryStopsTheCodeWithItsMessageAndFreesTheForm() {
        // A sticky broadcast, so the discharging status is still there when the app reads it
        // later.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        shadowOf((BatteryManager) app().getSystemService(android.content.Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 5);
        EnterCodeActivity enter = enterCode("CD7E3ANX");
        // A capacity of 5 appears as 5.0% in the message. No wait is needed, so the battery check
        // happens before any request.
        assertEquals("5.0% battery left. Please charge your phone before you start a test.", ShadowToast.getTextOfLatestToast());
        assertTrue(enter.binding.uniqueCodeInput.isEnabled());
        // The button text returns to continue, showing the form was released.
        assertEquals(app().getString(R.string.btn_continue), enter.binding.previewButton.getText().toString());
    }

    @Test
    public void aCodeCheckThatCannotReachTheServerFreesTheForm() {
        // With the server down the code check fails, and the button comes back enabled with the
        // error toast.
        server.stop();
        EnterCodeActivity enter = enterCode("CD7E3ANX");
        await(enter.binding.previewButton::isEnabled);
        assertEquals(app().getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertTrue(enter.binding.uniqueCodeInput.isEnabled());
    }

    @Test
    public void aCodeWhileLoggedInAfterTheTermsOpensTheCheck() {
        grantRecording();
        MainActivity main = openMain(false);
        main.binding.navigationContent.startTestWithCodeButton.performClick();
        FragmentEnterCode code = (FragmentEnterCode) awaitShown(main, FragmentEnterCode.class);
        // The terms link text opens the terms fragment.
        code.requireView().findViewById(R.id.accept_the_terms_text).performClick();
        FragmentTOS terms = (FragmentTOS) awaitShown(main, FragmentTOS.class);
        NewWebView page = terms.requireView().findViewById(R.id.webview);
        // Accept stays disabled until the page is scrolled; scrolling to y 5000 reaches the end of
        // the terms page.
        assertFalse(terms.requireView().findViewById(R.id.btn_accept).isEnabled());
        page.scrollTo(0, 5000);
        terms.requireView().findViewById(R.id.btn_accept).performClick();
        // Accepting returns to a code screen, which is fetched again instead of using the earlier
        // reference.
        code = (FragmentEnterCode) awaitShown(main, FragmentEnterCode.class);
        // An effectively final copy for the lambda, since code has been reassigned.
        FragmentEnterCode entry = code;
        // The checkbox is ticked by the accepted terms, not by the test.
        await(() -> ((android.widget.CompoundButton) entry.requireView().findViewById(R.id.terms_checkbox)).isChecked());
        ((android.widget.EditText) code.requireView().findViewById(R.id.unique_code_input)).setText("BT5W9CAM");
        code.requireView().findViewById(R.id.btn_preview).performClick();
        awaitShown(main, FragmentPreview.class);
        assertEquals("BT5W9CAM", session().getRecording().getResultId());
        // This study switches the app language to German.
        assertEquals("de", Locale.getDefault().getLanguage());
        assertNotNull(server.device("BT5W9CAM"));
    }

    /** The code screen of the logged-in tester, a code typed and the terms accepted. */
    private View typedCode(MainActivity main) {
        main.binding.navigationContent.startTestWithCodeButton.performClick();
        View code = awaitShown(main, FragmentEnterCode.class).requireView();
        ((EditText) code.findViewById(R.id.unique_code_input)).setText("BT5W9CAM");
        ((CompoundButton) code.findViewById(R.id.terms_checkbox)).setChecked(true);
        return code;
    }

    @Test
    public void uncheckingTheTermsLocksTheCodeAgain() {
        // Continue is enabled once a code is typed and the terms ticked, and unticking disables it
        // again.
        View code = typedCode(openMain(false));
        assertTrue(code.findViewById(R.id.btn_preview).isEnabled());
        ((CompoundButton) code.findViewById(R.id.terms_checkbox)).setChecked(false);
        assertFalse(code.findViewById(R.id.btn_preview).isEnabled());
    }

    @Test
    public void leavingTheCodeScreenWhileItsRequestRunsDropsTheAnswer() {
        grantRecording();
        MainActivity main = openMain(false);
        View code = typedCode(main);
        // Replacing the io scheduler with a TestScheduler holds every network call until
        // triggerActions runs it.
        TestScheduler network = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> network);
        List<Throwable> crashes = new ArrayList<>();
        // Errors that reach RxJava's global handler are collected instead of crashing the test.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            code.findViewById(R.id.btn_preview).performClick();
            // Back is pressed before either answer has been delivered.
            main.onBackPressed();
            await(() -> !(shown(main) instanceof FragmentEnterCode));
            // The device info, then the study, answer after the screen has gone.
            for (int request = 0; request < 2; request++) {
                // triggerActions runs the queued io work, and idling the looper delivers its
                // results to main-thread observers.
                network.triggerActions();
                shadowOf(Looper.getMainLooper()).idle();
            }
            // An empty list means the late answers reached no torn-down screen.
            assertEquals(List.of(), crashes);
        } finally {
            // Restores the default schedulers and error handler so later tests see real io.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void anInvitedTestFromTheListOpensTheCheck() {
        grantRecording();
        // This tester's first invitation is the study EV4N7OPN.
        loggedIn("eva@example.com", "secret456");
        MainActivity main = launch(MainActivity.class, new Intent());
        main.binding.navigationContent.testInvitationsButton.performClick();
        RecyclerView list = listOf(awaitShown(main, FragmentTests.class));
        list.getChildAt(0).findViewById(R.id.start_test_btn).performClick();
        awaitShown(main, FragmentPreview.class);
        assertEquals("EV4N7OPN", session().getRecording().getResultId());
        assertNotNull(server.device("EV4N7OPN"));
    }

    /** The answer the tester gives in the screener page; the page then redirects. */
    private static String answerScreener(String id, String answer) throws Exception {
        // The stub server listens on localhost:8089, and the answer goes to the screener page of
        // the study id.
        HttpURLConnection post = (HttpURLConnection) new URL("http://localhost:8089/screener/" + id).openConnection();
        // Redirects are not followed, so the 303 and its Location header can be read.
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        // The body is form-style, for example answer=yes.
        post.getOutputStream().write(("answer=" + answer).getBytes(StandardCharsets.UTF_8));
        assertEquals(303, post.getResponseCode());
        return post.getHeaderField("Location");
    }

    /**
     * Set by openScreener and read by the screener tests to wait for fragments.
     */
    private MainActivity main;

    /** The EU tester accepts the screener study's agreement and starts it from the list. */
    private WebView openScreener() {
        grantRecording();
        main = openMain(false);
        main.binding.navigationContent.testInvitationsButton.performClick();
        RecyclerView list = listOf(awaitShown(main, FragmentTests.class));
        // The fourth row of this tester's list is the screener study SC4R7NQZ.
        View screenerRow = list.getChildAt(3);
        // Start is pressed once before the agreement is ticked and once after; the flow is
        // asserted only after the second press.
        screenerRow.findViewById(R.id.start_test_btn).performClick();
        screenerRow.findViewById(R.id.test_agreement).performClick();
        screenerRow.findViewById(R.id.start_test_btn).performClick();
        FragmentScreener screener = (FragmentScreener) awaitShown(main, FragmentScreener.class);
        WebView page = screener.requireView().findViewById(R.id.webview);
        assertEquals("http://localhost:8089/screener/SC4R7NQZ", shadowOf(page).getLastLoadedUrl());
        return page;
    }

    @Test
    public void aPassedScreenerLoadsTheStudyAndMovesOn() throws Exception {
        WebView page = openScreener();
        String next = answerScreener("SC4R7NQZ", "yes");
        assertTrue(next.contains("/launch/"));
        // The shadow web view does not navigate, so the redirect target is handed to the client as
        // if the page had started loading it.
        shadowOf(page).getWebViewClient().onPageStarted(page, next, null);
        awaitShown(main, FragmentPreview.class);
        // Passing the screener clears the recording's screener flag and opens the camera and
        // microphone check.
        assertFalse(session().getRecording().isTestScreener());
    }

    @Test
    public void aFailedScreenerGoesBackAndRefreshesTheList() throws Exception {
        WebView page = openScreener();
        String next = answerScreener("SC4R7NQZ", "no");
        // A no answer redirects elsewhere, which returns to the list.
        shadowOf(page).getWebViewClient().onPageStarted(page, next, null);
        awaitShown(main, FragmentTests.class);
        // A set timestamp is what the test name calls refreshing the list.
        assertNotNull(AppLiveData.timestamp.getValue());
    }

    @Test
    public void soundEnablesContinueAndTheCheckEndsAtTheInstructions() {
        // With the recording already in the session, the show_timer extra opens MainActivity
        // straight at the check.
        session().setRecording(study("AU3D8XPL"));
        MainActivity main = launch(MainActivity.class, new Intent().putExtra("show_timer", true));
        FragmentPreview check = (FragmentPreview) awaitShown(main, FragmentPreview.class);
        View next = check.requireView().findViewById(R.id.btn_preview);
        assertFalse(next.isEnabled());
        // The tester speaks.
        testerSpeaks();
        // Continue is enabled only after sound is heard.
        await(next::isEnabled);
        next.performClick();
        awaitShown(main, FragmentInformation.class);
        // Continuing reports recorder-preview-end to the server for the code.
        assertEquals("recorder-preview-end", server.status("AU3D8XPL"));
    }

    @Test
    public void theInstructionsStartTheRecordingService() {
        session().setRecording(study("R7K2M9QA"));
        NewRecordingService service = Robolectric.setupService(NewRecordingService.class);
        // Binding to the recording service returns this real instance's binder, so the activity
        // talks to it.
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), NewRecordingService.class), service.onBind(new Intent()));
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("show_timer", true)).setup();
        MainActivity main = screen.get();
        FragmentInformation information = (FragmentInformation) awaitShown(main, FragmentInformation.class);
        WebView page = information.requireView().findViewById(R.id.webview);
        assertEquals("http://localhost:8089/info/R7K2M9QA", shadowOf(page).getLastLoadedUrl());
        View start = information.requireView().findViewById(R.id.btn_start);
        // Start stays disabled until the instructions page has loaded.
        assertFalse(start.isEnabled());
        pageLoaded(page);
        start.performClick();
        // Start first shows the camera warning; button1 is the dialog's positive button.
        assertEquals(app().getString(R.string.camera_warning_text), dialogText());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // Runs work posted by the positive button before checking for the started service.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = shadowOf(main).getNextStartedService();
        assertEquals(NewRecordingService.class.getName(), started.getComponent().getClassName());
        await(main::isFinishing);
        // After the screen finishes, the service's recording state is empty.
        assertEquals("", service.getRecordingState());
    }

    @Test
    public void closedInstructionsLetGoOfTheRecordingService() {
        serviceFor(study("R7K2M9QA"));
        MainActivity main = launch(MainActivity.class, new Intent().putExtra("show_timer", true));
        FragmentInformation information = (FragmentInformation) awaitShown(main, FragmentInformation.class);
        pageLoaded(information.requireView().findViewById(R.id.webview));
        information.requireView().findViewById(R.id.btn_start).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        await(main::isFinishing);
        // Once the screen is ended, no service connection is left bound.
        ended(main);
        assertTrue(shadowOf(app()).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void recreatedInstructionsShowTheirPageAgain() {
        session().setRecording(study("R7K2M9QA"));
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("show_timer", true)).setup();
        WebView page = awaitShown(screen.get(), FragmentInformation.class).requireView().findViewById(R.id.webview);
        // The web view keeps the page it loaded in its history, as on a device.
        shadowOf(page).pushEntryToHistory(shadowOf(page).getLastLoadedUrl());
        // Recreation builds a new activity and fragment, and the new web view must load the
        // instructions page again.
        screen.recreate();
        page = awaitShown(screen.get(), FragmentInformation.class).requireView().findViewById(R.id.webview);
        assertEquals("http://localhost:8089/info/R7K2M9QA", shadowOf(page).getLastLoadedUrl());
    }
}
