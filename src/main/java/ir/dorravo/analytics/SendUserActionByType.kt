/*
 * Sends a custom event identified by type instead of name, passing the optional attribute map
 * through unchanged when checks pass.
 */
package ir.dorravo.analytics

import ir.dorravo.analytics.messaging.MessageSender_Provider

class SendUserActionByType(
    private val type: String,
    private val data: Map<String, Any?>?
) : () -> Unit {
    override fun invoke() {
        AnalyticsComponents.checkAnalyticsComponents("Unable to send new user action") ?: return
        MessageSender_Provider.get().sendCustomEvent(customName = type, attributes = data)
    }
}
