/*
 * Stores one custom attribute under key, signalling a change only when the map lacks that key or
 * holds a different value.
 */
package ir.dorravo.analytics

class SetCustomUserAttribute(
    private val key: String,
    private val value: Any
) : () -> Unit {
    override fun invoke() {
        AnalyticsComponents.checkAnalyticsComponents("Unable to set custom user attribute with key $key") ?: return
        UserAttributesHolder_Provider.get().let {
            // A missing key reads as null, so a first set always differs.
            if (it.userLazy.value.customAttributes[key] != value) {
                it.userLazy.value.customAttributes[key] = value
                it.userChanges.accept(true)
            }
        }
    }
}
