/*
 * Reports the free and total space of the app's files directory and the device's memory, each as a
 * gigabyte string rounded down to two decimals. The storage reads catch any exception, log it and
 * return "0.0". The memory reads query the activity service again on every call.
 */
package app.device.stats

import android.app.ActivityManager
import android.content.Context
import app.logging.Logger
import kotlin.math.floor

class DeviceStatsProvider(private val appContext: Context, private val logger: Logger) : DeviceStats {

    override fun totalStorage() = try {
        appContext.filesDir.totalSpace.toGbBinary()
    } catch (e: Exception) {
        logger.error("Unable to get the totalHD " + e.localizedMessage)
        "0.0"
    }

    override fun availableMemory() = readMemoryInfo().availMem.toGbDecimal()
    override fun totalMemory() = readMemoryInfo().totalMem.toGbDecimal()

    override fun freeStorage() = try {
        appContext.filesDir.freeSpace.toGbBinary()
    } catch (e: Exception) {
        logger.error("Unable to get the freeHD " + e.localizedMessage)
        "0.0"
    }

    private fun Long.toGbBinary(): String {
        // Divides by 1,048,576 and then by 1024, so 1,073,741,824 bytes gives 1.0. The floor keeps
        // two decimals, so 1.239 becomes 1.23.
        val gb = this / 1_048_576f / 1024
        return (floor(gb * 100.0) / 100.0).toString()
    }

    private fun Long.toGbDecimal(): String {
        // Divides by 1,000,000 and then by 1024, so 8,000,000,000 bytes gives 7.8125, which is
        // reported as 7.81.
        val gb = this / 1_000_000f / 1024
        return (floor(gb * 100.0) / 100.0).toString()
    }

    private fun readMemoryInfo(): ActivityManager.MemoryInfo {
        val memoryInfo = ActivityManager.MemoryInfo()
        val activityManger =
            appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManger.getMemoryInfo(memoryInfo)
        return memoryInfo
    }

}
