/*
 * When invoked, stores a hashed phone number on the shared user, writing it and signalling the
 * change relay only when it differs from the stored value.
 */
package ir.dorravo.analytics

import ir.dorravo.analytics.AnalyticsComponentHolder.getAnalyticsComponent

internal class SetHashedUserPhoneAction(private val hashedPhoneNumber: String) : () -> Unit {
    override fun invoke() {
        getAnalyticsComponent("Unable to set hashed user phone number")?.userAttributeManager?.run {
            val user = getUser()
            if (user.hashedPhone != hashedPhoneNumber) {
                user.hashedPhone = hashedPhoneNumber
                userChangedRelay.accept(true)
            }
        }
    }

}
