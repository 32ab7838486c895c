package ir.dorravo.analytics

import ir.dorravo.analytics.AnalyticsComponentHolder.getAnalyticsComponent

/**
 * When invoked, writes the locality onto the shared user; an identical value leaves the user
 * untouched and fires no change signal.
 */
internal class SetUserLocalityAction(private val locality: String) : () -> Unit {
    override fun invoke() {
        getAnalyticsComponent("Unable to set user locality")?.userAttributeManager?.run {
            val user = getUser()
            if (user.locality != locality) {
                user.locality = locality
                userChangedRelay.accept(true)
            }
        }
    }
}
