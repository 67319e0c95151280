package com.ixvovio.recorder.fragment.preview;

import android.annotation.SuppressLint;

import app.recorder.core.network.RecorderApi;
import app.api.model.ResponseMessage;

import c.a.r.a_2;

import e.f0;

import java.util.HashMap;
import java.util.Map;

import retrofit2.s;

public class PreviewReporter {

    private final PreviewListener listener;
    private final a_2 disposables;

    public PreviewReporter(PreviewListener listener) {
        this.listener = listener;
        this.disposables = new a_2();
    }

    @SuppressLint("CheckResult")
    public void reportStatus(String result, String resultId) {
        // The request body carries the status under the single key "res_status".
        Map<String, Object> reportMessage = new HashMap<String, Object>();
        reportMessage.put("res_status", result);

        disposables.c(
                RecorderApi.getApiService().updateResultStatus(resultId, reportMessage)
                        .j(c.a.w.a_2.b())
                        .g(c.a.q.b.a_2.a())
                        .k(new c.a.u.a_2<s<f0>>() {
                            @Override
                            public void b(s<f0> response) {
                                // Any non-200 response ends in onStatusFailure. If its error body
                                // can't be read or parsed, the exception text is passed on
                                // instead. Only a 200 response calls onStatusSuccess.
                                if (response.b() != 200) {
                                    try {
                                        ResponseMessage error = new ResponseMessage(response.d().v());
                                        listener.onStatusFailure(error.getMessage());
                                    } catch (Exception e) {
                                        listener.onStatusFailure(e.toString());
                                    }
                                } else {
                                    listener.onStatusSuccess();
                                }
                            }

                            @Override
                            public void a(Throwable t) {
                                // Request errors are passed on as their string form rather than
                                // thrown.
                                listener.onStatusFailure(t.toString());
                            }


                        })
        );

    }
}
