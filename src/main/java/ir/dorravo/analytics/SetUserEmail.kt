/*
 * Sets the user's email on the shared record and signals a change only if it differs from the
 * stored email.
 */
package ir.dorravo.analytics

class SetUserEmail(private val email: String) : () -> Unit {
    override fun invoke() {
        AnalyticsComponents.checkAnalyticsComponents("Unable to set user email") ?: return
        UserAttributesHolder_Provider.get().let {
            if (it.userLazy.value.email != email) {
                it.userLazy.value.email = email
                it.userChanges.accept(true)
            }
        }
    }
}
