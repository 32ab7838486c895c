package ir.dorravo.analytics

import ir.dorravo.analytics.AnalyticsComponentHolder.getAnalyticsComponent
import ir.dorravo.analytics.messaging.UserGender

/**
 * When invoked, stores the UserGender on the shared user, firing the change relay only when the
 * gender differs; the enum's name is what later goes into the attribute map.
 */
internal class SetUserGenderAction(private val gender: UserGender) : () -> Unit {

    override fun invoke() {
        getAnalyticsComponent("Unable to set user gender")?.userAttributeManager?.run {
            val user = getUser()
            if (user.gender != gender) {
                user.gender = gender
                userChangedRelay.accept(true)
            }
        }
    }

}
