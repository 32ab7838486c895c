/*
 * Wraps a message registry so it passes as one typed dependency.
 */
package ir.dorravo.analytics.wrappers

import ir.dorravo.internal.messaging.message.MessageRegistry

class MessageRegistryHolder(
   val messageRegistry: MessageRegistry
)
