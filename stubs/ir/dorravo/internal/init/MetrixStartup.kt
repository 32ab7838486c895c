/*
 * Stand-in for the SDK core's start, run once per process with the app's Context: it builds the
 * Core, Sentry and Session components, registers them with MetrixInternals, then creates the
 * analytics module's initializer by its class name and runs preInitialize, then postInitialize.
 */
package ir.dorravo.internal.init

import android.app.Application
import android.content.Context
import ir.dorravo.di.CoreComponent
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.sentry.Sentry
import ir.dorravo.sentry.di.SentryComponent
import ir.dorravo.session.Session
import ir.dorravo.session.di.SessionComponent

object MetrixStartup {
    private const val ANALYTICS_INITIALIZER = "ir.dorravo.analytics.AnalyticsInitializer"
    private var started = false

    @Synchronized
    fun start(context: Context) {
        if (started) return
        started = true
        val application = context.applicationContext as Application
        val core = CoreComponent(application)
        MetrixInternals.registerComponent("Core", CoreComponent::class.java, core)
        MetrixInternals.registerComponent("Sentry", SentryComponent::class.java, SentryComponent(Sentry()))
        MetrixInternals.registerComponent(
            "Session", SessionComponent::class.java, SessionComponent(Session(application))
        )
        initializeModules(application)
    }

    /** Runs the module initializers over the components registered so far. */
    fun initializeModules(context: Context) {
        val initializer = Class.forName(ANALYTICS_INITIALIZER).getDeclaredConstructor()
            .newInstance() as MetrixComponentInitializer
        initializer.preInitialize(context)
        initializer.postInitialize(context)
    }
}
