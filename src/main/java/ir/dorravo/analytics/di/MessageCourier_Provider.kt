/*
 * Supplies the message courier from ComponentHolder's core component, fetching it again on every
 * get call.
 */
package ir.dorravo.analytics.di

import ir.dorravo.analytics.ComponentHolder
import ir.dorravo.internal.messaging.message.MessageCourier
import ir.dorravo.utils.common.di.Provider

internal object MessageCourier_Provider : Provider<MessageCourier> {
    override fun get(): MessageCourier {
        return ComponentHolder.coreComponent.messageCourier()
    }
}
