/*
 * Returns the current window's pixel size, using window metrics on API 30 and later and the
 * default display size before that.
 */
package app.util

import android.graphics.Point
import android.os.Build
import android.view.WindowManager

fun WindowManager.windowSize(): Point {
    val point = Point()

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

        val bounds = currentWindowMetrics.bounds

        point.x = bounds.width()
        point.y = bounds.height()
    } else {
        defaultDisplay?.getSize(point)
    }

    return point
}
