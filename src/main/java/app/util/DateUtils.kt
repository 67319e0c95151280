/*
 * Date helpers built on Calendar: they reduce epoch millis to the local calendar date, pin that
 * date at noon GMT, and count whole days between such values.
 */
package app.util

import java.util.Calendar
import java.util.TimeZone
import kotlin.math.abs

val Long.calendar: Calendar
    get() {
        val cal = Calendar.getInstance()
        cal.timeInMillis = this
        return cal
    }

/**
 * Both times become noon GMT of their local dates, so the gap is whole days: 23:00 Monday versus
 * 01:00 Tuesday gives 1, and the order of the two does not matter.
 */
fun Long.daysSince(other : Long = System.currentTimeMillis()) : Int {
    val otherNoon = other.noonOnly
    val thisNoon = this.noonOnly

    return abs((otherNoon - thisNoon) / (24 * 3600 * 1000)).toInt()
}

private val Calendar.month: Int
    get() = get(Calendar.MONTH)

private val Calendar.day: Int
    get() = get(Calendar.DAY_OF_MONTH)

private val Calendar.year: Int
    get() = get(Calendar.YEAR)

val Long.noonOnly: Long
    get() {

        val calendar = calendar

        val year = calendar.year
        val month = calendar.month
        val day = calendar.day

        return noonInGmt(year, month, day)
    }

// Noon of the given date in GMT, so that day differences are not affected by time of day
fun noonInGmt(year: Int, month: Int, day: Int): Long {
    return Calendar.getInstance(TimeZone.getTimeZone("GMT")).apply {
        set(year, month, day, 12, 0, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}
