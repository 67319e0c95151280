/*
 * Retrofit turns each method into an HTTP call, with these relative paths resolved against the
 * base URL. Every method returns a Single of a Response, so any HTTP status arrives as a value for
 * the caller to inspect. The Single fails only when no answer arrives or a body cannot be
 * converted.
 */
package app.network;

import java.util.Map;

import app.api.model.ApiError;
import app.api.model.AuthToken;
import app.api.model.EmailRequest;
import app.api.model.LoginRequest;
import app.api.model.Profile;
import app.api.model.SignupRequest;
import app.api.model.Study;
import app.api.model.TaskList;
import app.model.AppConfig;
import io.reactivex.Single;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The back end's operations. Calls that take a token send it in the Authorization header.
 */
public interface ApiService {

    /**
     * Both values go into the query string; Retrofit leaves out a query parameter whose value is
     * null.
     */
    @GET("v1/app/version")
    Single<Response<ResponseBody>> checkVersion(@Query("os") String os, @Query("version") String version);

    @GET("v1/app/config")
    Single<Response<AppConfig>> getAppConfig();

    @POST("v1/auth/login")
    Single<Response<AuthToken>> login(@Body LoginRequest request);

    @POST("v1/auth/signup")
    Single<Response<ApiError>> signUp(@Body SignupRequest request);

    @POST("v1/auth/password/reset")
    Single<Response<ApiError>> resetPassword(@Body EmailRequest request);

    @GET("v1/tester")
    Single<Response<Profile>> getTester(@Header("Authorization") String token);

    @POST("v1/tester/notifications")
    Single<Response<ResponseBody>> sendNotifications(@Header("Authorization") String token, @Body Map<String, Object> body);

    @GET("v1/tester/tasks")
    Single<Response<TaskList>> getTesterTasks(@Header("Authorization") String token);

    /**
     * Unlike the tester calls, the result calls take no Authorization header; the id goes into the
     * path.
     */
    @GET("v1/result/{id}")
    Single<Response<Study>> getTestResult(@Path("id") String id);

    @PUT("v1/result/{id}/device")
    Single<Response<ResponseBody>> updateDevice(@Path("id") String id, @Body Map<String, Object> info);

    @PUT("v1/result/status/{id}")
    Single<Response<ResponseBody>> updateResultStatus(@Path("id") String id, @Body Map<String, Object> body);
}
