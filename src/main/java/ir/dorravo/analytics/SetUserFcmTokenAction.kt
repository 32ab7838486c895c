package ir.dorravo.analytics

import ir.dorravo.analytics.AnalyticsComponentHolder.getAnalyticsComponent

/**
 * When invoked, stores the FCM token on the shared user and signals the change relay only if the
 * token differs from the stored one.
 */
internal class SetUserFcmTokenAction(private val fcmToken: String) : () -> Unit {
    override fun invoke() {
        getAnalyticsComponent("Unable to set user fcmToken")?.userAttributeManager?.run {
            val user = getUser()
            if (user.fcmToken != fcmToken) {
                user.fcmToken = fcmToken
                userChangedRelay.accept(true)
            }
        }
    }
}
