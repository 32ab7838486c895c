package ir.dorravo.analytics

import ir.dorravo.analytics.AnalyticsComponentHolder.getAnalyticsComponent

/**
 * When invoked, stores the phone number in the user's phone field and signals the change relay,
 * skipping both when the number is unchanged.
 */
internal class SetUserPhoneNumberAction(private val phoneNumber: String) : () -> Unit {
    override fun invoke() {
        getAnalyticsComponent("Unable to set user phone number")?.userAttributeManager?.run {
            val user = getUser()
            if (user.phone != phoneNumber) {
                user.phone = phoneNumber
                userChangedRelay.accept(true)
            }
        }
    }
}
