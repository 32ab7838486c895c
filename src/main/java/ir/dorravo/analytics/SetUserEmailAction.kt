package ir.dorravo.analytics

import ir.dorravo.analytics.AnalyticsComponentHolder.getAnalyticsComponent

/**
 * When invoked, updates the shared user's plain email and pushes a change signal, skipping both
 * when the email is already the same.
 */
internal class SetUserEmailAction(private val email: String) : () -> Unit {

    override fun invoke() {
        getAnalyticsComponent("Unable to set user email")?.userAttributeManager?.run {
            val user = getUser()
            if (user.email != email) {
                user.email = email
                userChangedRelay.accept(true)
            }
        }
    }

}
