/*
 * Sets the user's locality on the shared record and pushes a change signal only when it differs
 * from the stored locality.
 */
package ir.dorravo.analytics

class SetUserLocality(private val locality: String): () -> Unit {
    override fun invoke() {
        AnalyticsComponents.checkAnalyticsComponents("Unable to set user locality") ?: return
        UserAttributesHolder_Provider.get().let {
            if (it.userLazy.value.locality != locality) {
                it.userLazy.value.locality = locality
                it.userChanges.accept(true)
            }
        }
    }
}
