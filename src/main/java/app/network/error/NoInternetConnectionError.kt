/*
 * Error signalled when no connected network is found before a request is sent.
 */
package app.network.error

class NoInternetConnectionError : Throwable()
