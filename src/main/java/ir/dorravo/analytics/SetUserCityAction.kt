package ir.dorravo.analytics

import ir.dorravo.analytics.AnalyticsComponentHolder.getAnalyticsComponent

/**
 * When invoked, sets the shared user's city and signals the change relay, but only when the new
 * city differs from the stored one.
 */
internal class SetUserCityAction(private val city: String) : () -> Unit {

    override fun invoke() {
        getAnalyticsComponent("Unable to set user city")?.userAttributeManager?.run {
            val user = getUser()
            if (user.city != city) {
                user.city = city
                userChangedRelay.accept(true)
            }
        }
    }

}
