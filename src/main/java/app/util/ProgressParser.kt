/*
 * Turns a log line carrying time=HH:mm:ss.SS into a whole-number percentage of a length in
 * seconds, capped at 100.
 */
package app.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

fun String?.parseProgress(length: Float?) : Int {

    val progress = this?.let {
        val pattern = "(time=)(\\d{2}:\\d{2}:\\d{2}\\.\\d{2})"
        val regex = Regex(pattern)
        val values: MatchResult? = regex.find(it)

        values?.groupValues?.getOrNull(2)
    }?.let { progress ->

        val format = SimpleDateFormat("HH:mm:ss.SS", Locale.getDefault())
        val date = format.parse(progress)

        date?.let {
            val calendar = GregorianCalendar.getInstance()
            calendar.time = date
            calendar[Calendar.HOUR_OF_DAY] * 3600 + calendar[Calendar.MINUTE] * 60 + calendar[Calendar.SECOND]
        }
    }

    // E.g. time=00:01:30.50 gives 90 seconds with the hundredths dropped, and length 180 yields
    // 50; a null line, no match or a null length yields 0.
    val currProgress: Float = if (progress != null && length != null) {
        (progress / length) * 100
    } else 0f

    return if (currProgress > 100) 100
    else currProgress.toInt()
}
