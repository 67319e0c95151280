/*
 * Persists VideoInformation in SettingsStore under one fixed key.
 */
package app.state.misc

import app.settings.SettingsStore

class VideoInfoStore(private val keyValueKeeper: SettingsStore) : VideoInfoAccess {

    /**
     * Reads return a blank record with zero expireTime when nothing is stored, so they never
     * return null.
     */
    override var videoInformation: VideoInformation
        get() = keyValueKeeper.get(VIDEO_INFO, VideoInformation::class.java) ?: VideoInformation("", "", "", "", "", 0)
        set(videoInfo) {
            keyValueKeeper.put(VIDEO_INFO, videoInfo)
        }

    companion object {
        private const val VIDEO_INFO = "VIDEO_INFORMATION"
    }
}
