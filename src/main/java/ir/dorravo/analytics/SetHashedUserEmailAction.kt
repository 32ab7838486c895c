/*
 * When invoked, stores a hashed email on the shared user; only a changed value is written and
 * fires the change relay, so repeated identical calls send nothing new.
 */
package ir.dorravo.analytics

import ir.dorravo.analytics.AnalyticsComponentHolder.getAnalyticsComponent

internal class SetHashedUserEmailAction(private val hashedEmail: String) : () -> Unit {
    override fun invoke() {
        getAnalyticsComponent("Unable to set hashed user email")?.userAttributeManager?.run {
            val user = getUser()
            if (user.hashedEmail != hashedEmail) {
                user.hashedEmail = hashedEmail
                userChangedRelay.accept(true)
            }
        }
    }
}
