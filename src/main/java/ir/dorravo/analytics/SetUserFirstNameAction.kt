package ir.dorravo.analytics

import ir.dorravo.analytics.AnalyticsComponentHolder.getAnalyticsComponent

/**
 * When invoked, sets the shared user's first name and triggers the debounced save and send through
 * the change relay, only on an actual change.
 */
internal class SetUserFirstNameAction(private val firstName: String) : () -> Unit {
    override fun invoke() {
        getAnalyticsComponent("Unable to set user first name")?.userAttributeManager?.run {
            val user = getUser()
            if (user.firstName != firstName) {
                user.firstName = firstName
                userChangedRelay.accept(true)
            }
        }
    }
}
