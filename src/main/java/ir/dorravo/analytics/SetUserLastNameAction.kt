package ir.dorravo.analytics

import ir.dorravo.analytics.AnalyticsComponentHolder.getAnalyticsComponent

/**
 * When invoked, sets the shared user's last name and triggers the debounced save and send through
 * the change relay, only when it changed.
 */
internal class SetUserLastNameAction(private val lastName: String) : () -> Unit {
    override fun invoke() {
        getAnalyticsComponent("Unable to set user last name")?.userAttributeManager?.run {
            val user = getUser()
            if (user.lastName != lastName) {
                user.lastName = lastName
                userChangedRelay.accept(true)
            }
        }
    }
}
