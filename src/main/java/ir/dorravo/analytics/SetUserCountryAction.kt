package ir.dorravo.analytics

import ir.dorravo.analytics.AnalyticsComponentHolder.getAnalyticsComponent

/**
 * When invoked, writes the country onto the shared user; an unchanged value neither updates the
 * user nor fires the change relay.
 */
internal class SetUserCountryAction(private val country: String) : () -> Unit {
    override fun invoke() {
        getAnalyticsComponent("Unable to set user country")?.userAttributeManager?.run {
            val user = getUser()
            if (user.country != country) {
                user.country = country
                userChangedRelay.accept(true)
            }
        }
    }
}
