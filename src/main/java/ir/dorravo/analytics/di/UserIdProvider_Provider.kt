/*
 * Supplies the user id provider from ComponentHolder's core component on each get call.
 */
package ir.dorravo.analytics.di

import ir.dorravo.UserIdProvider
import ir.dorravo.analytics.ComponentHolder
import ir.dorravo.utils.common.di.Provider

internal object UserIdProvider_Provider : Provider<UserIdProvider> {
    override fun get(): UserIdProvider {
        return ComponentHolder.coreComponent.userIdProvider()
    }
}
