/*
 * Stand-in for the SDK core's message base classes: every message has an id, a signature, the time
 * it was made and its type; a system event is a message of type "systemEvent" named by its event.
 */
package ir.dorravo.internal.messaging.message

import ir.dorravo.utils.common.Time
import ir.dorravo.utils.common.millis
import java.util.UUID

abstract class Message(var type: String) {
    var id: String = UUID.randomUUID().toString()
    var signature: String? = null
    var time: Time = millis(System.currentTimeMillis())
}

abstract class SystemEvent(var event: String) : Message(SYSTEM_EVENT_TYPE)

const val SYSTEM_EVENT_TYPE = "systemEvent"
