/*
 * Drives the two requests behind entering a test code. submitDeviceInfo posts the device details
 * for the code and, only on HTTP 200, chains into loadTest for the same code, whose 200 body goes
 * to showTest. Both requests run on the io scheduler and deliver on the main thread. Every
 * failure, whether a transport error, a non-200 code or an unreadable error body, becomes one
 * showError text. Subscriptions share one CompositeDisposable, which dispose clears so pending
 * calls stop reaching the view.
 */
package com.ixvovio.recorder.fragment.entercode;

import app.recorder.core.network.ApiClient;
import app.api.model.ResponseMessage;
import app.api.model.Study;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import java.util.HashMap;

import retrofit2.Response;

public class EnterCodePresenter
{
    private final EnterCodeView view;

    private final CompositeDisposable disposables;

    public EnterCodePresenter(EnterCodeView view)
    {
        this.view = view;

        this.disposables = new CompositeDisposable();
    }

    public void loadTest(String uniqueCode)
    {
        // The subscription is added to disposables so that dispose can cancel it if the view is
        // torn down mid-request.
        disposables.add(
                ApiClient.getApiService()
                        .getTestResult(uniqueCode)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(
                                new DisposableSingleObserver<Response<Study>>()
                                {
                                    @Override
                                    public void onError(Throwable e)
                                    {
                                        view.showError(new ResponseMessage(e.toString()).getMessage());
                                    }

                                    @Override
                                    public void onSuccess(Response<Study> result)
                                    {
                                        // Only exactly 200 counts as success; a 201 takes the
                                        // error path below.
                                        if (result.code() == 200)
                                        {
                                            // The body goes to showTest as it is, and the fragment
                                            // passes it on to the permission step.
                                            view.showTest(result.body());
                                        }
                                        else
                                        {

                                            try
                                            {
                                                if (result.errorBody() != null)
                                                {
                                                    // string() reads the error body as text; if that
                                                    // throws, the catch shows the exception text
                                                    // instead.
                                                    view.showError(new ResponseMessage(result.errorBody().string()).getMessage());
                                                }
                                            }
                                            catch (Exception exception)
                                            {
                                                view.showError(new ResponseMessage(exception.toString()).getMessage());
                                            }

                                        }
                                    }
                                }));
    }

    /**
     * uniqueCode is final because the success callback reuses it to load the test for the same
     * code.
     */
    public void submitDeviceInfo(final String uniqueCode, HashMap<String, Object> deviceinfo)
    {
        disposables.add(
                ApiClient.getApiService()
                        .updateDevice(uniqueCode, deviceinfo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(
                                new DisposableSingleObserver<Response<ResponseBody>>()
                                {
                                    @Override
                                    public void onError(Throwable e)
                                    {
                                        view.showError(new ResponseMessage(e.toString()).getMessage());
                                    }

                                    @Override
                                    public void onSuccess(Response<ResponseBody> result)
                                    {
                                        if (result.code() == 200)
                                        {
                                            // The test is loaded only after the device update
                                            // succeeds, so a failed update never reaches showTest.
                                            loadTest(uniqueCode);
                                        }
                                        else
                                        {

                                            try
                                            {
                                                if (result.errorBody() != null)
                                                {
                                                    view.showError(new ResponseMessage(result.errorBody().string()).getMessage());
                                                }
                                            }
                                            catch (Exception exception)
                                            {
                                                view.showError(new ResponseMessage(exception.toString()).getMessage());
                                            }

                                        }
                                    }
                                }));
    }

    public void dispose()
    {
        // Unlike dispose, clear cancels pending calls but leaves the container usable for later
        // adds.
        disposables.clear();
    }
}
