/*
 * Receives Firebase push messages and turns each one into a system notification whose tap opens a
 * screen chosen by the data field type. For test, it first fetches the study for result_hash and
 * puts it into the intent. For window, it opens a modal carrying the notification's title and
 * body. For open_app, it restarts the app from the splash screen. New push tokens are saved in the
 * session store and, when a login token exists, sent to the server. Pending requests share one
 * CompositeDisposable, cleared when the service is destroyed.
 */
package com.ixvovio.recorder.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import app.recorder.core.network.ApiClient;
import app.api.model.Study;
import app.session.SessionStore;

import io.reactivex.disposables.CompositeDisposable;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixvovio.recorder.R;
import com.ixvovio.recorder.activity.ModalActivity;
import com.ixvovio.recorder.activity.SplashActivity;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import retrofit2.Response;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import org.koin.java.KoinJavaComponent;

public class FCMService extends FirebaseMessagingService {

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        handleMessageData(remoteMessage);
    }

    private void handleMessageData(final RemoteMessage remoteMessage) {
        Map<String, String> map = remoteMessage.getData();
        String type = map.get("type");
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // Every handled message must carry a notification payload; a data-only message throws here
        // before any branch runs.
        Objects.requireNonNull(notification);
        notification.getTitle();
        // type must be present, or toLowerCase throws. Matching ignores case, and a type other
        // than the three cases produces no notification.
        switch (type.toLowerCase()) {
            case "test":
                fetchTestInvitation(remoteMessage, map.get("result_hash"));
                break;
            case "window":
                Intent windowIntent = new Intent(this, ModalActivity.class);
                windowIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                windowIntent.putExtra("message", remoteMessage.getNotification().getBody());
                windowIntent.putExtra("title", remoteMessage.getNotification().getTitle());
                showNotification(remoteMessage, windowIntent);
                break;
            case "open_app":
                Intent intent = new Intent(this, SplashActivity.class);
                // NEW_TASK together with CLEAR_TASK discards any existing task, so the tap starts
                // the app afresh at the splash screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                showNotification(remoteMessage, intent);
                break;
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void onNewToken(String s) {
        super.onNewToken(s);
        SessionStore sessionStore = KoinJavaComponent.inject(SessionStore.class).getValue();
        // The Firebase token is stored even when logged out. It is sent to the server only if a
        // login token already exists.
        sessionStore.setFirebaseToken(s);
        if (sessionStore.getTokenInformation() == null) return;
        HashMap<String, Object> body = new HashMap<>();
        body.put("os", "android");
        body.put("token", s);
        disposables.add(
                ApiClient.getApiService().sendNotifications(sessionStore.getTokenInformation().getToken(), body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableSingleObserver<Response<ResponseBody>>() {
                            @Override
                            public void onSuccess(Response<ResponseBody> tsRes) {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        })
        );
    }

    private void showNotification(final RemoteMessage remoteMessage, final Intent intent) {
        Map<String, String> map = remoteMessage.getData();
        final String name;
        // showNotification is called only from the three handled types. The channel name follows
        // the type, and the default branch would give a null name.
        switch (map.get("type").toLowerCase()) {
            case "test":
                name = "Test Invitations";
                break;
            case "window":
                name = "Opening Examplo window";
                break;
            case "open_app":
                name = "Opening application";
                break;
            default:
                name = null;
                break;
        }

        intent.putExtra("fromNotification", true);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Bundle bundle = new Bundle();
        // Every data pair is copied in as a string extra, so the opened activity sees the same
        // keys, type and result_hash included.
        for (String key : remoteMessage.getData().keySet()) {
            bundle.putString(key, remoteMessage.getData().get(key));
        }
        intent.putExtras(bundle);

        // The request code 1593 is fixed, and CANCEL_CURRENT cancels any earlier pending intent
        // with that code. Only the newest notification's tap therefore works, and ONE_SHOT lets it
        // fire once.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 1593, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8 on, a notification needs a channel. The channel id is the type string
            // as received, so a type sent with different letter case gets a separate channel.
            // Creating a channel that already exists does not reset its settings.
            NotificationChannel notificationChannel = new NotificationChannel(map.get("type"), name, NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        Notification.Builder builder = new Notification.Builder(this)
                .setContentTitle(remoteMessage.getNotification().getTitle())
                .setContentText(remoteMessage.getNotification().getBody())
                .setWhen(System.currentTimeMillis())
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_launcher);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(map.get("type"));
        }

        Notification notification = builder.build();
        // Notification id 1 is reused, so a new message replaces any earlier one still shown.
        mNotificationManager.notify(1, notification);
    }

    @SuppressLint("CheckResult")
    private void fetchTestInvitation(final RemoteMessage remoteMessage, String result_hash) {
        disposables.add(
                ApiClient.getApiService().getTestResult(result_hash)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableSingleObserver<Response<Study>>() {
                            @Override
                            public void onSuccess(Response<Study> tsRes) {
                                // Every reply that arrives, successful or not, leads to a
                                // notification. For a non-2xx status, body() is null and so is the
                                // testModel extra.
                                Intent intent = new Intent(FCMService.this, SplashActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.putExtra("testModel", tsRes.body());
                                showNotification(remoteMessage, intent);
                            }

                            // If the request fails, no notification is shown at all.
                            @Override
                            public void onError(Throwable e) {
                            }
                        })

        );
    }
}
