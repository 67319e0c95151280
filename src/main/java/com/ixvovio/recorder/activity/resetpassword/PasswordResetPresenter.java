/*
 * Sends the reset request for an email address and reports back through PasswordResetView. The
 * call runs on the io scheduler and results arrive on the main thread, so the view can update
 * widgets directly. Only HTTP 200 counts as success, and it shows the body's message. Transport
 * errors and other codes become showError, carrying the exception text or the raw error body.
 * dispose cancels any request still pending.
 */
package com.ixvovio.recorder.activity.resetpassword;

import app.recorder.core.network.ApiClient;
import app.api.model.ApiError;
import app.api.model.EmailRequest;
import app.api.model.ResponseMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class PasswordResetPresenter
{
    private final PasswordResetView view;
    private final CompositeDisposable disposables;

    public PasswordResetPresenter(PasswordResetView view)
    {
        this.view = view;

        this.disposables = new CompositeDisposable();
    }

    public void dispose()
    {
        // Once disposed, the container also disposes anything added later, so this presenter is
        // not meant to be reused after dispose.
        disposables.dispose();
    }

    public void requestPasswordReset(EmailRequest request)
    {
        disposables.add(ApiClient.getApiService().resetPassword(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(
                new DisposableSingleObserver<Response<ApiError>>()
                {
                    @Override
                    public void onError(Throwable e)
                    {
                        PasswordResetPresenter.this.view.showError(new ResponseMessage(e.toString()));
                    }

                    @Override
                    public void onSuccess(Response<ApiError> result)
                    {
                        // This is an exact match, so a 201 or 204 goes to the else branch rather
                        // than to showSuccess.
                        if (result.code() == 200)
                        {
                            if (result.body() != null)
                            {
                                PasswordResetPresenter.this.view.showSuccess(result.body().getMessage());
                            }
                        }
                        else
                        {
                            try
                            {
                                if (result.errorBody() != null)
                                {
                                    // errorBody().string() reads the whole body as text and can
                                    // throw an IOException; the catch below turns that into an
                                    // error message.
                                    PasswordResetPresenter.this.view.showError(new ResponseMessage(result.errorBody().string()));
                                }
                            }
                            catch (Exception exception)
                            {
                                PasswordResetPresenter.this.view.showError(new ResponseMessage(exception.toString()));
                            }

                        }
                    }
                }));
    }
}
