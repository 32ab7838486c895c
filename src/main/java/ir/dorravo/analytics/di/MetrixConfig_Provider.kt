/*
 * Supplies the Metrix configuration from ComponentHolder's core component each time get is called.
 */
package ir.dorravo.analytics.di

import ir.dorravo.analytics.ComponentHolder
import ir.dorravo.internal.MetrixConfig
import ir.dorravo.utils.common.di.Provider

internal object MetrixConfig_Provider : Provider<MetrixConfig> {
    override fun get(): MetrixConfig {
        return ComponentHolder.coreComponent.metrixConfig()
    }
}
