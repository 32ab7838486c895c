/*
 * Sets the user's country and pushes a change signal only when the new value differs from the
 * stored one.
 */
package ir.dorravo.analytics

class SetUserCountry(private val country: String) : () -> Unit {
    override fun invoke() {
        AnalyticsComponents.checkAnalyticsComponents("Unable to set user country") ?: return
        UserAttributesHolder_Provider.get().let {
            if (it.userLazy.value.country != country) {
                it.userLazy.value.country = country
                it.userChanges.accept(true)
            }
        }
    }
}
