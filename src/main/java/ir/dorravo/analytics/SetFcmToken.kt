/*
 * Stores an FCM token in the user attributes when invoked and signals the attributes relay, but
 * only when the token differs from the stored one.
 */
package ir.dorravo.analytics

import ir.dorravo.analytics.AnalyticsComponentProvider.getAnalyticsComponent

internal class SetFcmToken(private val fcmToken: String) : () -> Unit {
    override fun invoke() {
        getAnalyticsComponent("Unable to set user fcmToken")?.run {
            // A null component or attributes holder leaves the token unset.
            userAttributesHolder?.run {
                if (attributes.fcmToken != fcmToken) {
                    attributes.fcmToken = fcmToken
                    attributesRelay.accept(true)
                }
            }
        }
    }
}
