/*
 * Exposes analytics dependencies by returning the result of a matching _Provider object's get(),
 * so the instance itself holds no state. The Builder records the core, Sentry and session
 * components in the shared ComponentStore object, and create() then returns a fresh instance.
 * create() neither reads nor checks those fields. Because ComponentStore uses lateinit properties,
 * reading a field whose with* call never ran throws UninitializedPropertyAccessException.
 */
package app.analytics.component

import app.analytics.messaging.AnalyticsEventSender
import app.analytics.messaging.AnalyticsMessageRegistrar
import ir.dorravo.analytics.AnalyticsSentryDataProvider
import ir.dorravo.analytics.SentryDataProvider_Provider
import ir.dorravo.analytics.SessionRegistry_Provider
import ir.dorravo.analytics.SessionStopReporter
import ir.dorravo.analytics.UserAttributes
import ir.dorravo.analytics.UserAttributesHolder_Provider
import ir.dorravo.analytics.di.EngineRegistry_Provider
import ir.dorravo.analytics.di.Session_Provider
import ir.dorravo.analytics.messaging.MessageRegistrar_Provider
import ir.dorravo.analytics.messaging.MessageSender_Provider
import ir.dorravo.di.CoreComponent
import ir.dorravo.internal.EngineRegistry
import ir.dorravo.sentry.di.SentryComponent
import ir.dorravo.session.Session
import ir.dorravo.session.di.SessionComponent

class AnalyticsComponentImpl : AnalyticsComponent {

    override fun messageSender(): AnalyticsEventSender {
        return MessageSender_Provider.get()
    }

    override fun userAttributes(): UserAttributes {
        return UserAttributesHolder_Provider.get()
    }

    fun sentryDataProvider(): AnalyticsSentryDataProvider {
        return SentryDataProvider_Provider.get()
    }

    fun engineRegistry(): EngineRegistry {
        return EngineRegistry_Provider.get()
    }

    fun sessionRegistry(): SessionStopReporter {
        return SessionRegistry_Provider.get()
    }

    fun messageRegistrar(): AnalyticsMessageRegistrar {
        return MessageRegistrar_Provider.get()
    }

    override fun session(): Session {
        return Session_Provider.get()
    }

    object Factory {
      fun builder() = Builder()
    }

    class Builder {

        fun withCoreComponent(component: CoreComponent): Builder {
            // Writes to a process-wide object, so a second Builder overwrites the values set by
            // the first.
            ComponentStore.coreComponent = component
            return this
        }

        fun withSentryComponent(component: SentryComponent): Builder {
            ComponentStore.sentryComponent = component
            return this
        }

        fun withSessionComponent(component: SessionComponent): Builder {
            ComponentStore.sessionComponent = component
            return this
        }

        /**
         * Succeeds even if no with* call ran; a missing component only shows up when
         * ComponentStore is read.
         */
        fun create(): AnalyticsComponentImpl {
            return AnalyticsComponentImpl()
        }
    }
}
