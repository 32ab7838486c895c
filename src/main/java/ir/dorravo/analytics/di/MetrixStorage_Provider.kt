/*
 * Supplies Metrix storage from ComponentHolder's core component, looked up anew on every get call.
 */
package ir.dorravo.analytics.di

import ir.dorravo.analytics.ComponentHolder
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.utils.common.di.Provider

internal object MetrixStorage_Provider : Provider<MetrixStorage> {
    override fun get(): MetrixStorage {
        return ComponentHolder.coreComponent.metrixStorage()
    }
}
