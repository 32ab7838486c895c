/*
 * Sets the user's first name on the shared record and signals a change only when it differs from
 * the stored first name.
 */
package ir.dorravo.analytics

class SetUserFirstName(private val firstName: String) : () -> Unit {
    override fun invoke() {
        AnalyticsComponents.checkAnalyticsComponents("Unable to set user first name") ?: return
        UserAttributesHolder_Provider.get().let {
            if (it.userLazy.value.firstName != firstName) {
                it.userLazy.value.firstName = firstName
                it.userChanges.accept(true)
            }
        }
    }
}
