/*
 * Sends a result status update to the server for a given result id and reports the outcome through
 * PreviewListener on the main thread. Requests run on the IO scheduler and are kept in a
 * CompositeDisposable, so dispose cancels any pending reply before it is delivered.
 */
package com.ixvovio.recorder.fragment.preview;

import android.annotation.SuppressLint;

import app.recorder.core.network.ApiClient;
import app.api.model.ResponseMessage;

import io.reactivex.disposables.CompositeDisposable;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;

public class PreviewReporter {

    private final PreviewListener listener;
    private final CompositeDisposable disposables;

    public PreviewReporter(PreviewListener listener) {
        this.listener = listener;
        this.disposables = new CompositeDisposable();
    }

    @SuppressLint("CheckResult")
    public void reportStatus(String result, String resultId) {
        // The request body is a single res_status entry carrying the given status string.
        Map<String, Object> reportMessage = new HashMap<String, Object>();
        reportMessage.put("res_status", result);

        disposables.add(
                ApiClient.getApiService().updateResultStatus(resultId, reportMessage)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableSingleObserver<Response<ResponseBody>>() {
                            @Override
                            public void onSuccess(Response<ResponseBody> response) {
                                // Any code other than 200 counts as failure; the server's message
                                // is read from the error body, and if reading or parsing that
                                // fails the exception text is reported instead.
                                if (response.code() != 200) {
                                    try {
                                        ResponseMessage error = new ResponseMessage(response.errorBody().string());
                                        listener.onStatusFailure(error.getMessage());
                                    } catch (Exception e) {
                                        listener.onStatusFailure(e.toString());
                                    }
                                } else {
                                    listener.onStatusSuccess();
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                // A failed request is reported with the throwable's string form.
                                listener.onStatusFailure(t.toString());
                            }


                        })
        );

    }

    public void dispose() {
        disposables.clear();
    }
}
