/*
 * Error carrying an HTTP status code, or -2 for read and parse failures, plus a message.
 */
package app.network.error

class NetworkError(val code: Int, override val message: String) : Throwable(message)
