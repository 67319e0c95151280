/*
 * Maps each session value to its own fixed key in a SettingsStore and reads it back as the class
 * it was stored as. Because the push token, storage information and token information use separate
 * keys, setting one never touches the others. A null passed to a setter goes straight to put.
 */
package app.session

import app.settings.SettingsStore

class KeyValueSessionStore(private val keyValueKeeper: SettingsStore) :
    SessionStore {

    override fun setAmazonInformation(amazonInformation: AmazonInformation?) {
        keyValueKeeper.put("AMAZON_INFORMATION", amazonInformation)
    }

    override fun getFirebaseToken(): String? {
        return keyValueKeeper.get("FIREBASE_TOKEN", String::class.java)
    }

    override fun getAmazonInformation(): AmazonInformation? {
        return keyValueKeeper.get(
            "AMAZON_INFORMATION",
            AmazonInformation::class.java
        )
    }

    override fun setFirebaseToken(token: String?) {
        keyValueKeeper.put("FIREBASE_TOKEN", token)
    }

    override fun getTokenInformation(): TokenInformation? {
        return keyValueKeeper.get("TOKEN_INFORMATION", TokenInformation::class.java)
    }

    override fun setTokenInformation(tokenInformation: TokenInformation?) {
        keyValueKeeper.put("TOKEN_INFORMATION", tokenInformation)
    }
}
