/*
 * Supplies the Sentry instance from ComponentHolder's sentry component on each get call.
 */
package ir.dorravo.analytics.di

import ir.dorravo.analytics.ComponentHolder
import ir.dorravo.sentry.Sentry
import ir.dorravo.utils.common.di.Provider

internal object Sentry_Provider : Provider<Sentry> {
    override fun get(): Sentry {
        return ComponentHolder.sentryComponent.sentry()
    }
}
