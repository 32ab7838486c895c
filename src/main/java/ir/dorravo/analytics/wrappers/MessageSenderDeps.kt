/*
 * Bundles the message courier with the config so a sender receives both together.
 */
package ir.dorravo.analytics.wrappers

import ir.dorravo.internal.MetrixConfig
import ir.dorravo.internal.messaging.message.MessageCourier

class MessageSenderDeps(
    val messageCourier: MessageCourier,
    val metrixConfig: MetrixConfig
)
