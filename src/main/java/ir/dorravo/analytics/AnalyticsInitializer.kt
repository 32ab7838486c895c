/*
 * Connects the analytics module to Metrix's two-phase startup. preInitialize resolves the three
 * required components and publishes them through ComponentHolder. It then builds
 * AnalyticsComponent, registers the message types and exposes the component. postInitialize uses
 * the component built earlier to register with Sentry and to subscribe to session stops. The
 * lateinit analyticsComponent is the only state shared between the two phases, so postInitialize
 * must run after preInitialize.
 */
package ir.dorravo.analytics

import android.content.Context
import ir.dorravo.analytics.di.EngineRegistry_Provider
import ir.dorravo.analytics.messaging.Action
import ir.dorravo.analytics.messaging.Identify
import ir.dorravo.analytics.messaging.MessageRegistrar_Provider
import ir.dorravo.analytics.messaging.Revenue
import ir.dorravo.analytics.messaging.Session
import ir.dorravo.analytics.messaging.User
import ir.dorravo.di.CoreComponent
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.init.ComponentNotAvailableException
import ir.dorravo.internal.init.MetrixComponentInitializer
import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.sentry.di.SentryComponent
import ir.dorravo.session.di.SessionComponent
import ir.dorravo.utils.common.millis
import ir.dorravo.utils.common.rx.justDo

/**
 * Prepares [AnalyticsComponent] during Metrix initialization.
 * preInitialize checks that the Core, Sentry and Session components are available, hands them to
 * [ComponentHolder], registers the analytics message types and registers [AnalyticsComponent] with Metrix.
 * postInitialize registers the Sentry data provider and sends a session message whenever a session stops.
 */
internal class AnalyticsInitializer : MetrixComponentInitializer() {

    /**
     * Assigned only in preInitialize, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var analyticsComponent: AnalyticsComponent

    override fun preInitialize(context: Context) {
        // Each lookup throws ComponentNotAvailableException naming the missing component. All
        // three checks run before any ComponentHolder field is assigned, so a missing dependency
        // leaves nothing half-registered.
        val coreComponent = MetrixInternals.getComponent(CoreComponent::class.java) ?: throw ComponentNotAvailableException("Core")
        val sentryComponent = MetrixInternals.getComponent(SentryComponent::class.java) ?: throw ComponentNotAvailableException("Sentry")
        val sessionComponent = MetrixInternals.getComponent(SessionComponent::class.java) ?: throw ComponentNotAvailableException("Session")

        // Pass component references containing necessary dependencies from Core, Sentry and Session
        // so that AnalyticsComponent can use their dependencies to build its own logical components.
        ComponentHolder.coreComponent = coreComponent
        ComponentHolder.sentryComponent = sentryComponent
        ComponentHolder.sessionComponent = sessionComponent

        // Must come after the ComponentHolder assignments above, because the component draws its
        // dependencies from those references.
        analyticsComponent = AnalyticsComponent()

        // Register each message type under its name
        MessageRegistrar_Provider.get().messageRegistry.run {
            // Session and identify go through withSystemEvent, while action, revenue and user are
            // custom messages. The string is the name each class is registered under.
            withSystemEvent("session", Session::class.java)
            withSystemEvent("identify", Identify::class.java)
            withCustomMessage("action", Action::class.java)
            withCustomMessage("revenue", Revenue::class.java)
            withCustomMessage("user", User::class.java)
            // Called after all five with... calls, so the registration covers every type added
            // above.
            register()
        }

        // Register the react native engine and this component with Metrix.
        EngineRegistry_Provider.get().registerEngine("reactnative")
        // Registered under the name "Analytics", which is how MetrixInternals.getComponent lookups
        // find it.
        MetrixInternals.registerComponent("Analytics", AnalyticsComponent::class.java, analyticsComponent)
    }

    override fun postInitialize(context: Context) {
        analyticsComponent.run {
            val sentryDataProvider = SentryDataProvider_Provider.get()
            // The provider registers itself with the Sentry instance it was built with.
            sentryDataProvider.sentry.registerDataProvider(sentryDataProvider)
            SessionRegistry_Provider.get().run {
                // session and messageSender come from the receivers of the enclosing run blocks.
                // The analyticsSDKEnabled flag, which defaults to true when unset, is checked for
                // each stop event. Turning it off later suppresses sends while the subscription
                // stays in place.
                session.onSessionStopped().justDo { sessionStopEvent ->
                    if (messageSender.metrixConfig.getBoolean("analyticsSDKEnabled", true)) {
                        // Session messages use IMMEDIATE priority, unlike custom events and
                        // revenue, which use WHENEVER. The stop event's duration is converted to
                        // milliseconds.
                        messageSender.messageCourier.newMessage(
                            Session(
                                sessionStopEvent.sessionId,
                                sessionStopEvent.sessionNum,
                                sessionStopEvent.activityFlow,
                                sessionStopEvent.duration.millis()
                            ),
                            SendPriority.IMMEDIATE
                        )
                    }
                }
            }
        }
    }
}
