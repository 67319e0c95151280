/*
 * Contract for converting dp values, literal or from integer resources, to pixels.
 */
package app.display

interface DisplayUnits {
    fun dpToPx(dp: Int): Float
    fun integerResourceToPx(resId: Int): Float
}
