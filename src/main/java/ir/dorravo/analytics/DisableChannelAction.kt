/*
 * Removes one message channel from the user's channels and signals a user change, but only when
 * that channel was present.
 */
package ir.dorravo.analytics

import ir.dorravo.analytics.messaging.MessageChannel

class DisableChannelAction(private val channel: MessageChannel) : () -> Unit {
    override fun invoke() {
        // A null check result means analytics is unavailable, so nothing changes.
        AnalyticsComponents.checkAnalyticsComponents("Unable to disable channel for the user") ?: return
        UserAttributesHolder_Provider.get().let {
            if (it.userLazy.value.channels.contains(this.channel)) {
                it.userLazy.value.channels.remove(channel)
                it.userChanges.accept(true)
            }
        }
    }
}
