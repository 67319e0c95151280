/*
 * Get-and-set contract for the stored UserInformation, which may be null.
 */
package app.userinfo

interface UserInfoAccess {
    fun getUserInformation(): UserInformation?
    fun setUserInformation(userInfo: UserInformation?)
}
