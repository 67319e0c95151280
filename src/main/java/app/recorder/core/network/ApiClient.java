package app.recorder.core.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.api.model.ResponseMessage;
import app.api.model.Study;
import app.logging.Logger;
import app.model.AppConfig;
import app.network.ApiService;
import app.network.ConnectivityChecker;
import app.network.ResultStatusApi;
import app.network.error.NetworkError;
import app.network.error.NoInternetConnectionError;
import io.reactivex.Single;
import okhttp3.ResponseBody;
import retrofit2.Response;

import org.koin.java.KoinJavaComponent;

/**
 * The app's API client: the back end's Retrofit service, and the calls screens make through it.
 * Any answer but 200 fails with a NetworkError carrying the code and the server's message; the
 * calls given a context fail with NoInternetConnectionError when the device is offline.
 */
public final class ApiClient {

    private ApiClient() {
    }

    public static ApiService getApiService() {
        return KoinJavaComponent.inject(ApiService.class).getValue();
    }

    private static ConnectivityChecker connectivity(Context context) {
        return new ConnectivityChecker((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    private static <T> Single<T> bodyOf(Response<T> response) throws IOException {
        if (response.code() == 200 && response.body() != null) {
            return Single.just(response.body());
        }
        ResponseBody error = response.errorBody();
        String message = error != null ? new ResponseMessage(error.string()).getMessage() : "HTTP " + response.code();
        return Single.error(new NetworkError(response.code(), message));
    }

    /**
     * Emits the status the server recorded.
     */
    public static Single<String> updateResultStatus(Context context, Logger logger, String resultId, String status) {
        return new ResultStatusApi(getApiService(), connectivity(context)).updateResultStatus(logger, resultId, status);
    }

    /**
     * Succeeds when the server supports this app version. A rejection carries the server's raw
     * answer as its message: JSON with "message" and "data.url", the store page to update from.
     */
    public static Single<Boolean> checkVersion(Context context, Logger logger) {
        if (!connectivity(context).isConnected()) {
            return Single.error(new NoInternetConnectionError());
        }
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return Single.error(e);
        }
        logger.info("httpRequest::GET => version check " + version);
        return getApiService().checkVersion("android", version).flatMap(response -> {
            if (response.code() == 200) {
                return Single.just(true);
            }
            ResponseBody error = response.errorBody();
            return Single.error(new NetworkError(response.code(), error != null ? error.string() : ""));
        });
    }

    public static Single<AppConfig> fetchAppConfig() {
        return getApiService().getAppConfig().flatMap(ApiClient::bodyOf);
    }

    /**
     * Emits the server's answer text.
     */
    public static Single<String> updateDevice(String resultId, Map<String, String> data) {
        return getApiService().updateDevice(resultId, new HashMap<>(data))
                .flatMap(ApiClient::bodyOf)
                .map(ResponseBody::string);
    }

    public static Single<Study> fetchResultInfo(Context context, Logger logger, String code) {
        if (!connectivity(context).isConnected()) {
            return Single.error(new NoInternetConnectionError());
        }
        logger.info("httpRequest::GET => result " + code);
        return getApiService().getTestResult(code).flatMap(ApiClient::bodyOf);
    }
}
