/*
 * Upload outcome: Success and Failure are singletons, and Progress carries a whole percent.
 */
package app.upload

sealed class UploadResult {
    object Success : UploadResult()
    object Failure : UploadResult()
    class Progress(val percent: Int) : UploadResult()
}
