/*
 * Declares what an analytics module component exposes: its session, an event sender and a user
 * attributes holder.
 */
package app.analytics.component

import app.analytics.messaging.AnalyticsEventSender
import ir.dorravo.analytics.UserAttributes
import ir.dorravo.internal.init.MetrixModuleComponent
import ir.dorravo.session.Session

interface AnalyticsComponent : MetrixModuleComponent {
    fun session(): Session
    fun messageSender(): AnalyticsEventSender
    fun userAttributes(): UserAttributes
}
