/*
 * Callback that receives each success, failure or progress result of an upload.
 */
package app.upload

interface UploadListener {
    fun onResult(result: UploadResult)
}
