/*
 * Drives the account screens under Robolectric against the stub server, which AppTest starts fresh
 * for each test. Each test then checks the stored session, the dialogs shown, the started screens
 * and the server's state. Passwords for new or reset accounts are read from the mail file the
 * server writes. Links in the screens' HTML texts are followed through followLink, which resolves
 * them as the system would.
 */
package com.ixvovio.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.api.model.LoginRequest;
import app.recorder.core.network.ApiClient;
import app.session.SessionStore;
import app.userinfo.UserInfoAccess;
import app.userinfo.UserInformation;
import com.ixvovio.recorder.activity.TermsOfServiceActivity;
import com.ixvovio.recorder.activity.login.LoginActivity;
import com.ixvovio.recorder.activity.main.MainActivity;
import com.ixvovio.recorder.activity.resetpassword.PasswordResetActivity;
import com.ixvovio.recorder.activity.signup.SignUpActivity;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Log in, sign up, reset a password and accept the terms, against the replacement server.
 */
public class AccountTest extends AppTest {

    private static SessionStore sessionStore() {
        return KoinJavaComponent.inject(SessionStore.class).getValue();
    }

    /** Follows the link in a text view's HTML to the activity the manifest gives it. */
    private static Intent followLink(Activity from, TextView text) {
        // Clicks the first link span and takes the intent it started. The intent is made explicit
        // with the activity the package manager resolves; a text without links or an unresolved
        // intent fails the test.
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        links[0].onClick(text);
        Intent intent = shadowOf(from).getNextStartedActivity();
        ResolveInfo target = app().getPackageManager().resolveActivity(intent, 0);
        return new Intent(intent).setClassName(app(), target.activityInfo.name);
    }

    @Test
    public void logInStoresTheTesterAndOpensTheMainScreen() {
        logIn("tester@example.com", "secret123");
        // The login runs asynchronously, so the test waits until the token is stored and a screen
        // has been started.
        await(() -> sessionStore().getTokenInformation() != null && shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        UserInformation user = KoinJavaComponent.inject(UserInfoAccess.class).getValue().getUserInformation();
        assertEquals("Alex Tester", user.getName());
        assertTrue(user.isEUCitizen());
        assertEquals(32, user.getPaid());
        // The seeded tester has no notification token on the server after this login.
        assertNull(server.notificationToken("tester@example.com"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = logIn("tester@example.com", "wrong-password");
        assertEquals("The password is incorrect.", dialogText());
        assertNull(sessionStore().getTokenInformation());
        // After the error the button is enabled again, so the tester can retry.
        assertTrue(login.binding.loginButton.isEnabled());
    }

    @Test
    public void signUpFromTheLoginLinkCreatesATesterWhoCanLogIn() throws Exception {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        Intent link = followLink(login, login.binding.dontHaveAccountText);
        assertEquals(SignUpActivity.class.getName(), link.getComponent().getClassName());
        SignUpActivity signUp = launch(SignUpActivity.class, link);
        // A fresh address each run, so the server has no account for it.
        String email = "new" + System.nanoTime() + "@example.com";
        signUp.binding.emailInput.setText(email);
        signUp.binding.im16YearsSwitch.setChecked(true);
        // Both switches must be on before sign up is enabled.
        assertFalse(signUp.binding.btnSignUp.isEnabled());
        signUp.binding.tosSwitch.setChecked(true);
        assertTrue(signUp.binding.btnSignUp.isEnabled());
        signUp.binding.btnSignUp.performClick();
        assertTrue(dialogText().contains("We sent your password to " + email));

        String mail = new String(Files.readAllBytes(server.mailFile().toPath()), StandardCharsets.UTF_8);
        Matcher password = Pattern.compile("To: " + Pattern.quote(email) + "[\\s\\S]*?Password: (\\S+)").matcher(mail);
        assertTrue(password.find());
        // A 200 from the login API shows that the mailed password belongs to the new account.
        assertEquals(200, ApiClient.getApiService().login(new LoginRequest("tester", email, password.group(1))).blockingGet().code());
    }

    @Test
    public void signUpWithATakenEmailShowsTheFieldError() {
        SignUpActivity signUp = launch(SignUpActivity.class, new Intent());
        signUp.binding.emailInput.setText("tester@example.com");
        signUp.binding.im16YearsSwitch.setChecked(true);
        signUp.binding.tosSwitch.setChecked(true);
        signUp.binding.btnSignUp.performClick();
        assertEquals("The email has already been taken.", dialogText());
        // The email field is enabled again after the error.
        assertTrue(signUp.binding.emailInput.isEnabled());
    }

    @Test
    public void passwordResetFromTheLoginLinkMailsANewPassword() throws Exception {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        Intent link = followLink(login, login.binding.forgotPasswordText);
        PasswordResetActivity reset = launch(PasswordResetActivity.class, link);
        reset.binding.emailInput.setText("eva@example.com");
        reset.binding.btnResetPassword.performClick();
        assertEquals("We sent a new password to eva@example.com.", dialogText());
        String mail = new String(Files.readAllBytes(server.mailFile().toPath()), StandardCharsets.UTF_8);
        // Only the recipient is checked; the new password's text isn't.
        assertTrue(mail.contains("To: eva@example.com"));
    }

    @Test
    public void termsAcceptedAfterScrollingTickTheSignUpSwitch() {
        // Built directly rather than through launch, because newIntent needs the controller; it is
        // then not in the list that stopApp closes.
        ActivityController<SignUpActivity> screen = Robolectric.buildActivity(SignUpActivity.class, new Intent()).setup();
        SignUpActivity signUp = screen.get();
        Intent link = followLink(signUp, signUp.binding.tosAccept);
        assertEquals(SignUpActivity.class.getName(), link.getComponent().getClassName());
        // Delivers the terms link to the running sign-up screen, which opens the terms screen for
        // a result.
        screen.newIntent(link);
        Intent terms = shadowOf(signUp).getNextStartedActivityForResult().intent;
        assertEquals(TermsOfServiceActivity.class.getName(), terms.getComponent().getClassName());

        TermsOfServiceActivity tos = launch(TermsOfServiceActivity.class, terms);
        assertFalse(tos.binding.btnAccept.isEnabled());
        // Accept stays disabled until the page has been scrolled down.
        tos.binding.webview.scrollTo(0, 5000);
        assertTrue(tos.binding.btnAccept.isEnabled());
        tos.binding.btnAccept.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(tos).getResultCode());

        // Robolectric does not pass a finished screen's result to its caller, so the result is
        // handed over here.
        shadowOf(signUp).receiveResult(terms, Activity.RESULT_OK, shadowOf(tos).getResultIntent());
        assertTrue(signUp.binding.tosSwitch.isChecked());
    }
}
