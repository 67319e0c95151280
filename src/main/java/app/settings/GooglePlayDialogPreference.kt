/*
 * Reads and sets whether the Google Play dialog should be shown.
 */
package app.settings

interface GooglePlayDialogPreference {
    fun shouldShowGooglePlayDialog(): Boolean
    fun setShowGooglePlayDialog(value: Boolean)
}
