/*
 * Keeps UserInformation in SettingsStore under one fixed key, passing reads and writes straight
 * through, with null accepted on both sides.
 */
package app.userinfo

import app.settings.SettingsStore

class UserInfoStore(private val keyValueKeeper: SettingsStore) : UserInfoAccess {

    override fun getUserInformation(): UserInformation? = keyValueKeeper.get(USER_INFO, UserInformation::class.java)

    override fun setUserInformation(userInfo: UserInformation?) {
        keyValueKeeper.put(USER_INFO, userInfo)
    }

    companion object { private const val USER_INFO = "USER_INFORMATION" }

}
