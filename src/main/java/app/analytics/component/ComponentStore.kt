package app.analytics.component

import ir.dorravo.di.CoreComponent
import ir.dorravo.sentry.di.SentryComponent
import ir.dorravo.session.di.SessionComponent

/**
 * Holds the core, Sentry and session components passed to [AnalyticsComponentImpl.Builder].
 */
object ComponentStore {
    /**
     * Set by AnalyticsComponentImpl.Builder. Reading a field before its setter has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var coreComponent: CoreComponent
    lateinit var sentryComponent: SentryComponent
    lateinit var sessionComponent: SessionComponent
}
