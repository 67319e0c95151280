package app.state.misc

import app.settings.SettingsStore

class VideoInfoStore(private val keyValueKeeper: SettingsStore) : VideoInfoAccess {

    override fun getVideoInformation(): VideoInformation {
        // Falls back to empty strings and zero expiry, so callers never handle null.
        return keyValueKeeper.get(VIDEO_INFO, VideoInformation::class.java) ?: VideoInformation("", "", "", "", "", 0)
    }

    override fun setVideoInformation(videoInfo: VideoInformation) {
        keyValueKeeper.put(VIDEO_INFO, videoInfo)
    }

    companion object {
        private const val VIDEO_INFO = "VIDEO_INFORMATION"
    }
}
