/*
 * Reads and writes the push token, storage credentials and auth tokens; every getter returns a
 * nullable value.
 */
package app.session

interface SessionStore {
    fun getFirebaseToken(): String?

    fun setFirebaseToken(token: String?)

    fun getAmazonInformation(): AmazonInformation?

    fun setAmazonInformation(amazonInformation: AmazonInformation?)

    fun getTokenInformation(): TokenInformation?

    fun setTokenInformation(tokenInformation: TokenInformation?)
}
