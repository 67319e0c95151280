/*
 * Value record of a user's name, contact details, an EU citizenship flag, and two integer counts,
 * paid and pending.
 */
package app.userinfo

data class UserInformation(val name: String,
                           val email: String,
                           val phoneNumber: String?,
                           val isEUCitizen: Boolean,
                           val fbName: String?,
                           val whatsAppNumber: String?,
                           val paid: Int, val pending: Int)
