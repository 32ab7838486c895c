/*
 * When invoked, puts a custom key/value on the shared user object and signals the change relay,
 * which later saves and reports the user after a debounce.
 */
package ir.dorravo.analytics

import ir.dorravo.analytics.AnalyticsComponentHolder.getAnalyticsComponent

internal class SetCustomUserAttributeAction(private val key: String, private val value: Any) : () -> Unit {

    override fun invoke() {
        getAnalyticsComponent("Unable to set custom user attribute with key $key")?.userAttributeManager?.run {
            val user = getUser()
            // Equal values are skipped, so repeating the same call causes no further save or
            // message.
            if (user.customAttributes[key] != value) {
                getUser().customAttributes[key] = value
                userChangedRelay.accept(true)
            }
        }
    }

}
