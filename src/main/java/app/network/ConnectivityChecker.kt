/*
 * Reports whether the device has an active network. On API 23 and later it checks the network's
 * transport capabilities, and below that it falls back to the older NetworkInfo connection flag.
 */
package app.network

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

class ConnectivityChecker(private val connectivityManager: ConnectivityManager) {

    fun isConnected(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork ?: return false
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false

            // Only Wi-Fi, cellular or Ethernet transports count as connected, so a network with
            // any other transport alone yields false.
            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        }

        return connectivityManager.activeNetworkInfo?.isConnected ?: false
    }
}
