/*
 * Stores the user's birthday, wrapped by millis, on the shared user record, signalling a change
 * only when the stored value differs.
 */
package ir.dorravo.analytics

import ir.dorravo.utils.common.millis

class SetUserBirthday(private val birthday: Long) : () -> Unit {
    override fun invoke() {
        AnalyticsComponents.checkAnalyticsComponents("Unable to set user birthday") ?: return
        UserAttributesHolder_Provider.get().let {
            // Repeating the same Long sends no second signal when millis results compare equal.
            if (it.userLazy.value.birthday != millis(birthday)) {
                it.userLazy.value.birthday = millis(birthday)
                it.userChanges.accept(true)
            }
        }
    }
}
