/*
 * Adds a message channel to the user's channels only if absent, so repeated calls never duplicate
 * it and signal a change once.
 */
package ir.dorravo.analytics

import ir.dorravo.analytics.messaging.MessageChannel

class EnableChannelAction(private val channel: MessageChannel) : () -> Unit {
    override fun invoke() {
        AnalyticsComponents.checkAnalyticsComponents("Unable to set a new channel for user") ?: return
        UserAttributesHolder_Provider.get().let {
            if (!it.userLazy.value.channels.contains(channel)) {
                it.userLazy.value.channels.add(channel)
                it.userChanges.accept(true)
            }
        }
    }
}
