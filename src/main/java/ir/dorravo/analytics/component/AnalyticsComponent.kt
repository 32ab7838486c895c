/*
 * Declares the read-only dependencies an analytics module exposes beyond the module component
 * contract, so callers reach engine registry, session, messaging and user-attribute objects
 * through one interface.
 */
package ir.dorravo.analytics.component

import ir.dorravo.analytics.AnalyticsSentryDataProvider
import ir.dorravo.analytics.SessionRegistry
import ir.dorravo.analytics.UserAttributesHolder
import ir.dorravo.analytics.wrappers.MessageRegistryHolder
import ir.dorravo.analytics.wrappers.MessageSenderDeps
import ir.dorravo.internal.EngineRegistry
import ir.dorravo.internal.init.MetrixModuleComponent
import ir.dorravo.session.Session

interface AnalyticsComponent : MetrixModuleComponent {
    val engineRegistry: EngineRegistry
    val session: Session
    val sentryData: AnalyticsSentryDataProvider
    /**
     * Typed as the holder, not the registry; callers read its messageRegistry field.
     */
    val messageRegistrar: MessageRegistryHolder
    val sessionRegistry: SessionRegistry
    val messageSender: MessageSenderDeps
    val userAttributesHolder: UserAttributesHolder
}
