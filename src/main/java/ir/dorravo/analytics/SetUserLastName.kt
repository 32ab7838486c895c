/*
 * Sets the user's last name on the shared record and pushes a change signal only when it differs
 * from the stored last name.
 */
package ir.dorravo.analytics

class SetUserLastName(private val lastName: String): () -> Unit {
    override fun invoke() {
        AnalyticsComponents.checkAnalyticsComponents("Unable to set user last name") ?: return
        UserAttributesHolder_Provider.get().let {
            if (it.userLazy.value.lastName != lastName) {
                it.userLazy.value.lastName = lastName
                it.userChanges.accept(true)
            }
        }
    }
}
