/*
 * Supplies the engine registry by asking ComponentHolder's core component each time get is called.
 */
package ir.dorravo.analytics.di

import ir.dorravo.analytics.ComponentHolder
import ir.dorravo.internal.EngineRegistry
import ir.dorravo.utils.common.di.Provider

internal object EngineRegistry_Provider : Provider<EngineRegistry> {
    override fun get(): EngineRegistry {
        return ComponentHolder.coreComponent.engineRegistry()
    }
}
