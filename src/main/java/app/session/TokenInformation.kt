/*
 * Auth token, refresh token and expiry time, all kept as strings.
 */
package app.session

data class TokenInformation(
        val token: String,
        val refreshToken: String,
        val expireTime: String
)
