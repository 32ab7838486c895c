/*
 * Plugs analytics into Sentry reporting but contributes empty report data, log extras and tags. It
 * keeps the Sentry instance so the initializer can register the provider there.
 */
package ir.dorravo.analytics

import ir.dorravo.sentry.Sentry
import ir.dorravo.sentry.SentryDataProvider

/**
 * The [SentryDataProvider] of the Analytics component.
 * It currently adds no data to Sentry reports.
 */
internal class AnalyticsSentryDataProvider(
    val sentry: Sentry,
) : SentryDataProvider {
    override fun provideReportData(): Map<String, Any> = mapOf()

    override fun provideLogExtras(): Map<String, Any> = mapOf()

    override fun provideTags(): Map<String, Any> = mapOf()
}
