/*
 * Sends a custom event identified by its custom name instead of a slug, passing the optional
 * attribute map through unchanged when checks pass.
 */
package ir.dorravo.analytics

import ir.dorravo.analytics.messaging.MessageSender_Provider

class SendUserActionByName(
    private val name: String,
    private val data: Map<String, Any?>?
) : () -> Unit {
    override fun invoke() {
        AnalyticsComponents.checkAnalyticsComponents("Unable to send new user action") ?: return
        MessageSender_Provider.get().sendCustomEvent(customName = name, attributes = data)
    }
}
