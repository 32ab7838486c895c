/*
 * Sets the user's plain phone number, separate from the hashed one, and signals a change only when
 * it differs from the stored value.
 */
package ir.dorravo.analytics

class SetUserPhoneNumber(private val phoneNumber: String) : () -> Unit {
    override fun invoke() {
        AnalyticsComponents.checkAnalyticsComponents("Unable to set user phone number") ?: return
        UserAttributesHolder_Provider.get().let {
            if (it.userLazy.value.phoneNumber != phoneNumber) {
                it.userLazy.value.phoneNumber = phoneNumber
                it.userChanges.accept(true)
            }
        }
    }
}
