/*
 * Wraps a MessageRegistry so it can be passed as one dependency.
 */
package ir.dorravo.analytics

import ir.dorravo.internal.messaging.message.MessageRegistry

internal class MessageRegistryHolder(val messageRegistry: MessageRegistry)
