/*
 * Converts density-independent values to pixels using the context's current display metrics,
 * whether the value is given directly or read from an integer resource.
 */
package app.display

import android.content.Context
import android.util.TypedValue

class DisplayUnitConverter(private val context: Context): DisplayUnits {
    override fun dpToPx(dp: Int): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),
                context.resources.displayMetrics)
    }

    /**
     * The resource's integer is treated as a dp value.
     */
    override fun integerResourceToPx(resId: Int): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                context.resources.getInteger(resId).toFloat(),
                context.resources.displayMetrics)
    }
}
