/*
 * Sets the user's region on the shared record and signals a change only when it differs from the
 * stored region.
 */
package ir.dorravo.analytics

class SetUserRegion(private val region: String): () -> Unit {
    override fun invoke() {
        AnalyticsComponents.checkAnalyticsComponents("Unable to set user region") ?: return
        UserAttributesHolder_Provider.get().let {
            if (it.userLazy.value.region != region) {
                it.userLazy.value.region = region
                it.userChanges.accept(true)
            }
        }
    }
}
