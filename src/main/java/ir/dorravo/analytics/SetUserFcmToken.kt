/*
 * Sets the user's FCM token on the shared record, pushing a change signal only when the token
 * differs from the stored one.
 */
package ir.dorravo.analytics

class SetUserFcmToken(private val fcmToken: String) : () -> Unit {
    override fun invoke() {
        AnalyticsComponents.checkAnalyticsComponents("Unable to set user fcmToken") ?: return
        UserAttributesHolder_Provider.get().let {
            if (it.userLazy.value.fcmToken != fcmToken) {
                it.userLazy.value.fcmToken = fcmToken
                it.userChanges.accept(true)
            }
        }
    }
}
