package app.setup

import android.app.Application
import android.util.Log
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.UserStateDetails

/**
 * Start-up set-up after Koin: the AWS mobile client, whose configuration (res/raw/awsconfiguration)
 * the S3 uploaders build their transfer utility from.
 */
object AppSetup {
    fun initialize(application: Application) {
        AWSMobileClient.getInstance().initialize(application, object : Callback<UserStateDetails> {
            override fun onResult(result: UserStateDetails) {
                Log.i("AppSetup", "AWS mobile client ready: ${result.userState}")
            }

            override fun onError(e: Exception) {
                Log.e("AppSetup", "AWS mobile client failed: $e")
            }
        })
    }
}
