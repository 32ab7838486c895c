/*
 * Builds one MessageRegistryHolder around the message registry on the first get call and hands
 * back that same instance on later calls.
 */
package ir.dorravo.analytics.messaging

import ir.dorravo.analytics.MessageRegistryHolder
import ir.dorravo.analytics.di.MessageRegistry_Provider
import ir.dorravo.utils.common.di.Provider

internal object MessageRegistrar_Provider : Provider<MessageRegistryHolder> {
    private var instance: MessageRegistryHolder? = null

    override fun get() = instance ?: MessageRegistryHolder(MessageRegistry_Provider.get()).also {
        instance = it
    }
}
