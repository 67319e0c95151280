/*
 * Runs a three-step login chain on RxJava. login stores the returned tokens and calls
 * loadUserProfile, which stores the profile and calls sendTokenToServer, which registers the push
 * token and only then reports success to the view. Each request runs on the io scheduler and
 * delivers its result on the main thread. Every subscription goes into one CompositeDisposable, so
 * dispose cancels whichever step is in flight. A status other than 200 stops the chain and hands
 * the error body text to showError, and transport failures hand over the exception text.
 */
package com.ixvovio.recorder.activity.login;

import android.annotation.SuppressLint;

import app.recorder.core.network.ApiClient;
import app.api.model.AuthToken;
import app.api.model.LoginRequest;
import app.api.model.Profile;
import app.api.model.ResponseMessage;
import app.session.SessionStore;
import app.session.TokenInformation;
import app.userinfo.UserInfoAccess;
import app.userinfo.UserInformation;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import retrofit2.Response;

import java.util.HashMap;
import org.koin.java.KoinJavaComponent;

public class LoginPresenter {

    /**
     * Holds the subscriptions of all three steps; RxJava disposes anything added after dispose
     * right away, so the presenter cannot be reused once disposed.
     */
    private final CompositeDisposable disposables;
    private final LoginView view;

    public LoginPresenter(LoginView view) {
        this.view = view;
        this.disposables = new CompositeDisposable();
    }

    /**
     * Second step: fetches the tester profile with the new access token and, when that succeeds,
     * moves on to push token registration.
     */
    public void loadUserProfile(final String authToken) {
        // Read from the session store before the request, so the token sent later is the one held
        // when this step began.
        final String firebaseToken = KoinJavaComponent.inject(SessionStore.class).getValue().getFirebaseToken();

        disposables.add(ApiClient.getApiService().getTester(authToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response<Profile>>() {

                    @Override
                    public void onSuccess(Response<Profile> response) {
                        // Any status other than exactly 200, including other 2xx codes, ends the
                        // chain here.
                        if (response.code() != 200) {
                            try {
                                if (response.errorBody() != null) {
                                    view.showError(new ResponseMessage(response.errorBody().string()));
                                }
                            } catch (Exception e) {
                                view.showError(new ResponseMessage(e.toString()));
                            }
                            return;
                        }

                        Profile profile = response.body();
                        // A 200 without a body skips storing the profile but still continues to
                        // token registration.
                        if (profile != null) {
                            UserInformation information = new UserInformation(
                                    profile.getName(),
                                    profile.getEmail(),
                                    profile.getPhoneNumber(),
                                    profile.isEuropean(),
                                    profile.getFacebookUsername(),
                                    profile.getWhatsappNumber(),
                                    profile.getPayments().getPaid(),
                                    profile.getPayments().getPending());

                            KoinJavaComponent.inject(UserInfoAccess.class).getValue().setUserInformation(information);
                        }

                        // The registration payload carries the platform name and the push token
                        // read at the start of this step.
                        HashMap<String,Object> data = new HashMap<>();
                        data.put("os","android");
                        data.put("token",firebaseToken);

                        sendTokenToServer(firebaseToken,data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(new ResponseMessage(e.toString()));
                    }

                }));
    }

    @SuppressLint("CheckResult")
    public void login(String role, String username, String password) {
        disposables.add(ApiClient.getApiService().login(new LoginRequest(role, username, password))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response<AuthToken>>() {

                    @Override
                    public void onSuccess(Response<AuthToken> response) {
                        if (response.code() != 200) {
                            try {
                                if (response.errorBody() != null) {
                                    view.showError(new ResponseMessage(response.errorBody().string()));
                                }
                            } catch (Exception e) {
                                view.showError(new ResponseMessage(e.toString()));
                            }
                            return;
                        }

                        if (response.body() != null) {
                            // The session store must hold these tokens before sendTokenToServer
                            // runs, because that step reads the access token back from the store.
                            TokenInformation information = new TokenInformation(response.body().getToken(), response.body().getRefreshToken(), response.body().getExpires());
                            KoinJavaComponent.inject(SessionStore.class).getValue().setTokenInformation(information);

                            loadUserProfile(response.body().getToken());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(new ResponseMessage(e.toString()));
                    }

                }));
    }

    /**
     * Called from the activity's onDestroy; cancels any step in flight so that no callback reaches
     * a destroyed screen.
     */
    public void dispose() {
        disposables.dispose();
    }

    /**
     * Final step: sends the payload with the stored access token, and only a 200 here calls
     * onLoginSuccess.
     */
    public void sendTokenToServer(String fcmToken, HashMap<String, Object> data){
        // Fetched once, so the failure branch clears the same store the token was read from.
        SessionStore sessionStore = KoinJavaComponent.inject(SessionStore.class).getValue();

        disposables.add(ApiClient.getApiService()
                .sendNotifications(sessionStore.getTokenInformation().getToken(),data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response<ResponseBody>>() {

                    @Override
                    public void onSuccess(Response<ResponseBody> response) {
                        if (response.code() != 200) {
                            try {
                                if (response.errorBody() != null) {
                                    view.showError(new ResponseMessage(response.errorBody().string()));
                                }
                            } catch (Exception e) {
                                view.showError(new ResponseMessage(e.toString()));
                            }

                            // Registration failed: drop the session so the user stays logged out
                            sessionStore.setTokenInformation(null);
                            return;
                        }

                        view.onLoginSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(new ResponseMessage(e.toString()));
                    }

                }));
    }
}
