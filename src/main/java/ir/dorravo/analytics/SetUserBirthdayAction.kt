/*
 * When invoked, converts the epoch milliseconds into a Time and stores it as the user's birthday,
 * signalling the change relay only when it differs.
 */
package ir.dorravo.analytics

import ir.dorravo.analytics.AnalyticsComponentHolder.getAnalyticsComponent
import ir.dorravo.utils.common.millis

internal class SetUserBirthdayAction(private val birthdayMillis: Long) : () -> Unit {

    override fun invoke() {
        getAnalyticsComponent("Unable to set user birthday")?.userAttributeManager?.run {
            // The comparison below is made on this converted Time, not on the raw Long.
            val birthday = millis(birthdayMillis)
            val user = getUser()
            if (user.birthday != birthday) {
                getUser().birthday = birthday
                userChangedRelay.accept(true)
            }
        }
    }

}
