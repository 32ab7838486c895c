/*
 * Sends a custom event identified by slug with optional attributes; returns silently when the
 * components check yields null.
 */
package ir.dorravo.analytics

import ir.dorravo.analytics.messaging.MessageSender_Provider

class SendUserActionBySlug(
    private val slug: String,
    private val data: Map<String, Any?>?
) : () -> Unit {
    override fun invoke() {
        AnalyticsComponents.checkAnalyticsComponents("Unable to send new user action") ?: return
        MessageSender_Provider.get().sendCustomEvent(slug, attributes = data)
    }
}
