/*
 * Holds the process-wide core, sentry and session components; each must be assigned before its
 * first read, or Kotlin throws UninitializedPropertyAccessException.
 */
package ir.dorravo.analytics.component

import ir.dorravo.di.CoreComponent
import ir.dorravo.sentry.di.SentryComponent
import ir.dorravo.session.di.SessionComponent

object ComponentHolder {
    lateinit var coreComponent: CoreComponent
    lateinit var sentryComponent: SentryComponent
    lateinit var sessionComponent: SessionComponent
}
