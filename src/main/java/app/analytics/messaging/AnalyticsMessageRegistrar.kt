/*
 * Registers the four analytics message types with the MessageRegistry as one batch.
 */
package app.analytics.messaging

import ir.dorravo.analytics.messaging.Action
import ir.dorravo.analytics.messaging.Revenue
import ir.dorravo.analytics.messaging.Session
import ir.dorravo.analytics.messaging.User
import ir.dorravo.internal.messaging.message.MessageRegistry

class AnalyticsMessageRegistrar(
    private val messageRegistry: MessageRegistry
) {
    /**
     * Registers analytics component's messages.
     */
    fun registerMessages() {
        // apply returns the registry itself, so register() runs once, after all four entries are
        // added.
        messageRegistry.apply {
            // Session is declared as a system event under a slug, unlike the three custom
            // messages, which are keyed by type label.
            withSystemEvent(slug = "session", messageType = Session::class.java)
            withCustomMessage(typeLabel = "action", messageType = Action::class.java)
            withCustomMessage(typeLabel = "revenue", messageType = Revenue::class.java)
            withCustomMessage(typeLabel = "user", messageType = User::class.java)
        }.register()
    }
}
