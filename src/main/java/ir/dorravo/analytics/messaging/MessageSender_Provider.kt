/*
 * Creates a MessageSender from the courier and configuration providers on first use, then keeps
 * returning that cached instance instead of building another one.
 */
package ir.dorravo.analytics.messaging

import ir.dorravo.analytics.MessageSender
import ir.dorravo.analytics.di.MessageCourier_Provider
import ir.dorravo.analytics.di.MetrixConfig_Provider
import ir.dorravo.utils.common.di.Provider

internal object MessageSender_Provider : Provider<MessageSender> {
    private var instance: MessageSender? = null
    override fun get() = instance ?: MessageSender(
        MessageCourier_Provider.get(),
        MetrixConfig_Provider.get()
    ).also { instance = it }
}
