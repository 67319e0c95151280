/*
 * Sends a result-status update through the API service and turns the Retrofit response into either
 * a status string or a NetworkError. updateResultStatus logs the request and fails fast with
 * NoInternetConnectionError when offline. Otherwise it flatMaps the raw response through
 * mapResponse, which parses the body on 200 and the error body on any other code.
 */
package app.network

import app.logging.Logger
import app.network.error.NetworkError
import app.network.error.NoInternetConnectionError
import io.reactivex.Single
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import java.io.IOException

class ResultStatusApi(private val api: ApiService,
                      private val connectivityChecker: ConnectivityChecker) {

    fun updateResultStatus(logger: Logger, uniqueCode: String, status: String): Single<String> {
        logger.info("httpRequest::PUT => https://api.service.example/v1/result/status/$uniqueCode{'status':'$status'}")
        // The connectivity check runs when updateResultStatus is called, not when the returned
        // Single is subscribed.
        if (!connectivityChecker.isConnected()) return Single.error(NoInternetConnectionError())

        return api.updateResultStatus(uniqueCode, mapOf("res_status" to status))
                .flatMap { mapResponse(logger, it) }
    }

    companion object {
        /**
         * Read or parse failures become a NetworkError with code -2 instead of the HTTP code.
         */
        private fun mapResponse(logger: Logger, response: Response<ResponseBody>): Single<String> {
            logger.info("httpResponse::STATUS => ${response.code()}")

            return try {
                if (response.code() == 200) {
                    // A missing body is parsed as empty text, so it fails through the
                    // JSONException branch like any malformed body.
                    val json = JSONObject(response.body()?.string().orEmpty())
                    logger.info("httpResponse::DATA => $json")
                    Single.just(json.getString("res_status"))
                } else {
                    val json = JSONObject(response.errorBody()?.string().orEmpty())
                    // The error body must contain message; without it getString throws and the
                    // result becomes a -2 NetworkError.
                    var message = json.getString("message")
                    logger.info("httpResponse::DATA => $json")

                    // The first entry of data.res_status replaces message, else the first entry of
                    // data.res_hash; for example data {"res_status":["invalid"]} gives message
                    // invalid.
                    if (json.has("data") && !json.isNull("data")) {
                        val data = json.getJSONObject("data")
                        if (
                                data.has("res_status")
                                && !data.isNull("res_status")
                                && data.getJSONArray("res_status").length() > 0) {
                            message = data.getJSONArray("res_status").getString(0)
                        } else if (
                                data.has("res_hash")
                                && !data.isNull("res_hash")
                                && data.getJSONArray("res_hash").length() > 0) {
                            message = data.getJSONArray("res_hash").getString(0)
                        }
                    }
                    Single.error(NetworkError(response.code(), message))
                }
            } catch (e: IOException) {
                logger.error("RemoteApi Rest listener error:" + e.localizedMessage)
                Single.error(NetworkError(-2, e.toString()))
            } catch (e: JSONException) {
                logger.error("RemoteApi Rest listener error:" + e.localizedMessage)
                Single.error(NetworkError(-2, e.toString()))
            }
        }
    }
}
