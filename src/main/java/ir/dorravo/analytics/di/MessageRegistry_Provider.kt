/*
 * Supplies the message registry from ComponentHolder's core component, looked up afresh on each
 * get call.
 */
package ir.dorravo.analytics.di

import ir.dorravo.analytics.ComponentHolder
import ir.dorravo.internal.messaging.message.MessageRegistry
import ir.dorravo.utils.common.di.Provider

internal object MessageRegistry_Provider : Provider<MessageRegistry> {
    override fun get(): MessageRegistry {
        return ComponentHolder.coreComponent.messageRegistry()
    }
}
