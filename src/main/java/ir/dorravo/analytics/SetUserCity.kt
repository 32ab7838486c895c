/*
 * Sets the user's city on the shared record and signals a change only if it differs from the
 * stored city.
 */
package ir.dorravo.analytics

class SetUserCity(private val city: String) : () -> Unit {
    override fun invoke() {
        AnalyticsComponents.checkAnalyticsComponents("Unable to set user city") ?: return
        UserAttributesHolder_Provider.get().let {
            if (it.userLazy.value.city != city) {
                it.userLazy.value.city = city
                it.userChanges.accept(true)
            }
        }
    }
}
