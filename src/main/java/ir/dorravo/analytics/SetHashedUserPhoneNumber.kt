/*
 * Stores an already hashed phone number string on the user record without altering it, and signals
 * a change only when the stored value differs.
 */
package ir.dorravo.analytics

class SetHashedUserPhoneNumber(private val hashedPhoneNumber: String) : () -> Unit {
    override fun invoke() {
        AnalyticsComponents.checkAnalyticsComponents("Unable to set hashed user phone number")
            ?: return
        UserAttributesHolder_Provider.get().let {
            if (it.userLazy.value.hashedPhoneNumber != hashedPhoneNumber) {
                it.userLazy.value.hashedPhoneNumber = hashedPhoneNumber
                it.userChanges.accept(true)
            }
        }
    }
}
