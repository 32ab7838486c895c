/*
 * Implements the analytics component by forwarding each property to the get() of a matching
 * provider object. The class stores nothing: every property read calls the provider again, so
 * whether callers share one instance depends entirely on those providers.
 */
package ir.dorravo.analytics.component

import ir.dorravo.analytics.AnalyticsSentryDataProvider
import ir.dorravo.analytics.SentryDataProvider_Provider
import ir.dorravo.analytics.SessionRegistry
import ir.dorravo.analytics.SessionRegistry_Provider
import ir.dorravo.analytics.UserAttributesHolder
import ir.dorravo.analytics.UserAttributesHolder_Provider
import ir.dorravo.analytics.di.EngineRegistry_Provider
import ir.dorravo.analytics.di.Session_Provider
import ir.dorravo.analytics.messaging.MessageRegistrar_Provider
import ir.dorravo.analytics.messaging.MessageSender_Provider
import ir.dorravo.analytics.wrappers.MessageRegistryHolder
import ir.dorravo.analytics.wrappers.MessageSenderDeps
import ir.dorravo.internal.EngineRegistry
import ir.dorravo.session.Session

class AnalyticsComponentImpl : AnalyticsComponent {
    /**
     * A custom getter rather than an initializer, so the lookup runs on each access and not at
     * construction; creating this object calls no provider.
     */
    override val engineRegistry: EngineRegistry
        get() = EngineRegistry_Provider.get()
    override val session: Session
        get() = Session_Provider.get()
    override val sentryData: AnalyticsSentryDataProvider
        get() = SentryDataProvider_Provider.get()
    override val messageRegistrar: MessageRegistryHolder
        get() = MessageRegistrar_Provider.get()
    override val sessionRegistry: SessionRegistry
        get() = SessionRegistry_Provider.get()
    override val messageSender: MessageSenderDeps
        get() = MessageSender_Provider.get()
    override val userAttributesHolder: UserAttributesHolder
        get() = UserAttributesHolder_Provider.get()

    companion object
}
