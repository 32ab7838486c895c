/*
 * Stand-in for the SDK core's MessageRegistry: the message types that modules add (system events by
 * their event name, custom messages by their type label), known to the courier once registered.
 */
package ir.dorravo.internal.messaging.message

import java.util.concurrent.ConcurrentHashMap

class MessageRegistry {
    private val added = LinkedHashMap<String, Class<out Message>>()
    private val registered = ConcurrentHashMap<String, Class<out Message>>()

    fun withSystemEvent(slug: String, messageType: Class<out SystemEvent>) = apply {
        added["$SYSTEM_EVENT_TYPE/$slug"] = messageType
    }

    fun withCustomMessage(typeLabel: String, messageType: Class<out Message>) = apply {
        added[typeLabel] = messageType
    }

    @Synchronized
    fun register() {
        registered.putAll(added)
        added.clear()
    }

    /** The registered class of the message's type, or null when that type is unknown. */
    fun messageClass(message: Message): Class<out Message>? =
        registered[if (message is SystemEvent) "${message.type}/${message.event}" else message.type]
}
