/*
 * Sets the user's gender from a UserGender value and pushes a change signal only when it differs
 * from the stored gender.
 */
package ir.dorravo.analytics

import ir.dorravo.analytics.messaging.UserGender

class SetUserGender(private val gender: UserGender) : () -> Unit {
    override fun invoke() {
        AnalyticsComponents.checkAnalyticsComponents("Unable to set user gender") ?: return
        UserAttributesHolder_Provider.get().let {
            if (it.userLazy.value.gender != gender) {
                it.userLazy.value.gender = gender
                it.userChanges.accept(true)
            }
        }
    }
}
