/*
 * Stand-in for the SDK's Sentry module component.
 */
package ir.dorravo.sentry.di

import ir.dorravo.internal.init.MetrixModuleComponent
import ir.dorravo.sentry.Sentry

class SentryComponent(private val sentry: Sentry) : MetrixModuleComponent {
    fun sentry() = sentry
}
