/*
 * Sends a SignupRequest to the API and turns the outcome into one call on SignUpView. The request
 * runs on the io scheduler and delivers on the main thread. Any 2xx response becomes showSuccess,
 * using the body's message or a fixed resource string. Transport errors and other codes become
 * showError, using the exception text or the raw error body. Each subscription is held in a
 * CompositeDisposable that dispose cancels.
 */
package com.ixvovio.recorder.activity.signup;

import android.content.Context;

import app.recorder.core.network.ApiClient;
import app.api.model.ApiError;
import app.api.model.ResponseMessage;
import app.api.model.SignupRequest;

import com.ixvovio.recorder.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class SignUpPresenter
{
    private final SignUpView view;

    private final CompositeDisposable disposables;

    /**
     * Holds the view until dispose, so the owner must call dispose when the view goes away.
     */
    public SignUpPresenter(SignUpView view)
    {
        this.view = view;

        this.disposables = new CompositeDisposable();
    }

    public void dispose()
    {
        // The guard makes repeated calls harmless; after dispose, any later signUp subscription is
        // cancelled as soon as it is added.
        if (!disposables.isDisposed())
        {
            disposables.dispose();
        }
    }

    /**
     * context is used only to read R.string.sign_up_success when no message can be taken from the
     * body.
     */
    public void signUp(final Context context, SignupRequest request)
    {
        disposables.add(ApiClient.getApiService().signUp(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(
                new DisposableSingleObserver<Response<ApiError>>()
                {
                    @Override
                    public void onError(Throwable e)
                    {
                        // Network and conversion failures arrive here; the exception's toString
                        // text becomes the dialog message.
                        view.showError(new ResponseMessage(e.toString()));
                    }

                    @Override
                    public void onSuccess(Response<ApiError> result)
                    {
                        // Any 2xx code counts as success; without a body the fixed success text
                        // from resources is shown.
                        if (result.isSuccessful())
                        {
                            // If reading the message throws, a fixed success text from resources
                            // is shown instead, so a 2xx still reports success.
                            try
                            {
                                if (result.body() != null)
                                {
                                    view.showSuccess(result.body().getMessage());
                                }
                                else
                                {
                                    view.showSuccess(context.getString(R.string.sign_up_success));
                                }

                            }
                            catch (Exception exception)
                            {
                                view.showSuccess(
                                        context.getString(R.string.sign_up_success));
                            }
                        }
                        else
                        {
                            try
                            {
                                if (result.errorBody() != null)
                                {
                                    // string() reads the error body as text and can throw an
                                    // IOException; the catch below then shows the exception text
                                    // instead.
                                    view.showError(new ResponseMessage(result.errorBody().string()));
                                }
                            }
                            catch (Exception exception)
                            {
                                view.showError(new ResponseMessage(exception.toString()));
                            }
                        }
                    }
                }));
    }


}
