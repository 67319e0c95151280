package app.state.misc

interface VideoInfoAccess {
    /**
     * Never null; implementations supply a default when nothing is stored.
     */
    fun getVideoInformation(): VideoInformation
    fun setVideoInformation(videoInfo: VideoInformation)
}
