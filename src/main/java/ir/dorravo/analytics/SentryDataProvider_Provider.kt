/*
 * Creates one AnalyticsSentryDataProvider from Sentry_Provider on the first get and returns that
 * same instance afterwards.
 */
package ir.dorravo.analytics

import ir.dorravo.analytics.di.Sentry_Provider
import ir.dorravo.utils.common.di.Provider

/**
 * Analytics module uses it as a wrapper
 * to provide "SentryDataProvider" entity
 * */
internal object SentryDataProvider_Provider : Provider<AnalyticsSentryDataProvider> {
    private var instance: AnalyticsSentryDataProvider? = null

    override fun get(): AnalyticsSentryDataProvider {
        if (instance == null) {
            instance = AnalyticsSentryDataProvider(Sentry_Provider.get())
        }

        return instance!!
    }
}
