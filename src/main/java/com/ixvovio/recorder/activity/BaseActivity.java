/*
 * Base class for screens built on a view binding: onCreate inflates the subclass binding through
 * createBinding and sets it as content, pulls a Logger and the shared RecordingHolder from Koin,
 * creates a progress dialog and copies the launching intent's extras into a reusable intent.
 * submitRequest shows that dialog, runs ApiClient.updateResultStatus on the io scheduler and
 * reports on the main thread to onRequestSuccess or onRequestError, which subclasses may override.
 * Each subscription goes into one CompositeDisposable that onDestroy clears after dismissing the
 * dialog and dropping the binding. The locale is applied in attachBaseContext, before onCreate
 * runs.
 */
package com.ixvovio.recorder.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import app.logging.Logger;
import app.model.RecordingHolder;
import app.network.error.NetworkError;
import app.network.error.NoInternetConnectionError;
import app.recorder.core.network.ApiClient;

import com.ixvovio.recorder.R;
import com.ixvovio.recorder.view.RequestProgressDialog;
import localization.LocaleUtil;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import org.koin.java.KoinJavaComponent;

public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {
    /**
     * Null before onCreate and again after onDestroy, so callbacks that arrive later must not
     * touch it.
     */
    public T binding;
    /**
     * One intent reused by every startActivityOf call, so it carries the copied extras and the
     * last target class set on it.
     */
    private final Intent intent = new Intent();
    protected RecordingHolder session;
    /**
     * Holds every request subscription of the activity; clearing it in onDestroy disposes them so
     * no result reaches a destroyed screen.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();
    private Logger logger;
    private RequestProgressDialog progressDialog;

    protected abstract T createBinding(LayoutInflater inflater);

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleUtil.configureBaseContext before the framework
        // attaches it, so resources are looked up through the returned context.
        super.attachBaseContext(LocaleUtil.configureBaseContext(newBase));
    }

    /**
     * The default only hides the progress dialog, so an override that skips super leaves it on
     * screen.
     */
    protected void onRequestError(int code, String message) {
        progressDialog.dismiss();
    }

    protected void onRequestSuccess(String data) {
        progressDialog.dismiss();
    }

    protected void copyIntentExtras() {
        // Runs in onCreate, so the extras the activity was started with are forwarded by each
        // later startActivityOf.
        intent.putExtras(getIntent());
    }

    /**
     * Skipped once the activity is finishing or destroyed, since the progress dialog needs a live
     * window. Every failure reaches onRequestError and a toast: a NetworkError with its code and
     * message, any other failure with code -2 (a local failure, as in NetworkError) and a fixed
     * message.
     */
    protected void submitRequest(String resultId, String status) {
        if (isFinishing()) {
            return;
        }

        if (isDestroyed()) {
            return;
        }

        progressDialog.show();
        // Subscribing on io and observing on the main thread lets both callbacks touch views and
        // show toasts.
        var observableApi = ApiClient.updateResultStatus(getApplicationContext(), logger, resultId, status);

        disposables.add(
                observableApi
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableSingleObserver<String>() {
                            @Override
                            public void onError(Throwable e) {
                                Throwable cause = e;

                                if (cause instanceof NoInternetConnectionError) {
                                    logger.error("No internet connection for update Result Status");
                                    // Missing connectivity becomes a NetworkError with code -2 and
                                    // the localized no-internet text.
                                    cause = new NetworkError(-2, getString(R.string.no_internet_connection));
                                } else if (!(cause instanceof NetworkError)) {
                                    cause = new NetworkError(-2, getString(R.string.error));
                                }
                                // The cast holds because every branch above leaves cause as a
                                // NetworkError.
                                onRequestError(((NetworkError) cause).getCode(), cause.getMessage());
                                Toast.makeText(getApplicationContext(), cause.getMessage(), Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onSuccess(String s) {
                                onRequestSuccess(s);
                                Log.i("UL-API", s);
                            }
                        })
        );
    }

    protected void startActivityOf(Class<?> activityClass) {
        intent.setClass(this, activityClass);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle save) {
        super.onCreate(save);
        // The binding must exist before setContentView and before any subclass code after
        // super.onCreate.
        binding = createBinding(getLayoutInflater());
        setContentView(binding.getRoot());

        logger = KoinJavaComponent.inject(Logger.class).getValue();
        session = KoinJavaComponent.inject(RecordingHolder.class).getValue();
        logger.info(this.getClass().getName() + " Activity is loaded");

        // Created here, so submitRequest and the default result handlers need onCreate to have run
        // first.
        progressDialog = new RequestProgressDialog(this);
        copyIntentExtras();
    }

    @Override
    protected void onDestroy() {
        binding = null;
        progressDialog.dismiss();
        disposables.clear();
        super.onDestroy();
    }

}
