/*
 * Stores the dialog flag under a single SettingsStore key.
 */
package app.settings

class KeyValueGooglePlayDialogPreference(private val keyValueKeeper: SettingsStore) :
    GooglePlayDialogPreference {

    override fun setShowGooglePlayDialog(value: Boolean) {
        keyValueKeeper.put("SHOW_GOOGLE_PLAY_DIALOG", value)
    }

    override fun shouldShowGooglePlayDialog(): Boolean {
        // A missing value reads as true, so the dialog shows until false has been stored.
        return keyValueKeeper.get(
            "SHOW_GOOGLE_PLAY_DIALOG",
            Boolean::class.java
        ) ?: true
    }
}
