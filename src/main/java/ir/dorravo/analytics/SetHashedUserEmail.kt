/*
 * Stores an already hashed email string on the user record as given, signalling a change only when
 * it differs from the stored one.
 */
package ir.dorravo.analytics

class SetHashedUserEmail(private val hashedEmail: String) : () -> Unit {
    override fun invoke() {
        AnalyticsComponents.checkAnalyticsComponents("Unable to set hashed user email")
            ?: return
        UserAttributesHolder_Provider.get().let {
            if (it.userLazy.value.hashedEmail != hashedEmail) {
                it.userLazy.value.hashedEmail = hashedEmail
                it.userChanges.accept(true)
            }
        }
    }
}
