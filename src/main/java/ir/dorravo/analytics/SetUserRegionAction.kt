package ir.dorravo.analytics

import ir.dorravo.analytics.AnalyticsComponentHolder.getAnalyticsComponent

/**
 * When invoked, sets the shared user's region and signals the change relay only when the new
 * region differs from the stored one.
 */
internal class SetUserRegionAction(private val region: String) : () -> Unit {
    override fun invoke() {
        getAnalyticsComponent("Unable to set user region")?.userAttributeManager?.run {
            val user = getUser()
            if (user.region != region) {
                user.region = region
                userChangedRelay.accept(true)
            }
        }
    }
}
