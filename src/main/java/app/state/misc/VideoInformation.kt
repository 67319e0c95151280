/*
 * Value record holding webcam and screen file and name strings, a code and an expiry time.
 */
package app.state.misc

data class VideoInformation(val webCamFile: String,
                            val screenFile: String,
                            val code: String,
                            val webCamName: String,
                            val screenName: String,
                            val expireTime: Long)
