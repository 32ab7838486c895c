/*
 * Turns analytics calls into messages and hands them to the MessageCourier. Each method first
 * checks isAnalyticsEnabled against the MetrixConfig, so nothing is logged or queued when
 * analytics is off. Sessions go out with IMMEDIATE priority, while actions, revenue and user
 * attributes use WHENEVER. Every method except sendSession writes an Mlog info entry before
 * queueing its message.
 */
package app.analytics.messaging

import ir.dorravo.analytics.isAnalyticsEnabled
import ir.dorravo.analytics.messaging.Action
import ir.dorravo.analytics.messaging.Revenue
import ir.dorravo.analytics.messaging.RevenueCurrency
import ir.dorravo.analytics.messaging.Session
import ir.dorravo.analytics.messaging.User
import ir.dorravo.internal.MetrixConfig
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.internal.messaging.message.MessageCourier
import ir.dorravo.utils.common.millis

class AnalyticsEventSender(
    private val messageCourier: MessageCourier,
    private val metrixConfig: MetrixConfig
) {
    fun sendSession(sessionNum: Int,
                    sessionId: String,
                    activityFlow: List<String>,
                    duration: Long) {
        if (isAnalyticsEnabled(metrixConfig))
            // The duration is converted with millis before it is stored on the Session message,
            // and this path writes no log entry.
            messageCourier.newMessage(
                Session(
                    id = sessionId,
                    sessionNum = sessionNum,
                    flow = activityFlow,
                    duration = millis(duration)
                ), SendPriority.IMMEDIATE
            )
    }

    fun sendAction(name: String, attributes: Map<String, String>?) {
        if (!isAnalyticsEnabled(metrixConfig)) return
        Mlog.info
            .message("New custom event received")
            .withTag("Action")
            .withData("Slug", name)
            .withData("Attributes", attributes)
            .logCatData()
            .log()
        // A null attributes map is replaced by an empty one, so the Action always carries a map.
        messageCourier.newMessage(Action(name, attributes ?: emptyMap()), SendPriority.WHENEVER)
    }

    fun sendRevenue(name: String, amount: Double, currency: RevenueCurrency) {
        if (!isAnalyticsEnabled(metrixConfig)) return
        Mlog.info
            .message("New revenue received")
            .withTag("Action")
            .withData("Slug", name)
            .withData("Revenue", amount)
            .logCatData()
            .log()
        // The amount is passed through unchanged, with no check for negative or non-finite values.
        messageCourier.newMessage(Revenue(name, amount, currency), SendPriority.WHENEVER)
    }

    fun sendUserAttributes(user: User) {
        if (!isAnalyticsEnabled(metrixConfig)) return
        Mlog.info("User", "New user attribute received", "Attributes" to user)
        messageCourier.newMessage(user, SendPriority.WHENEVER)
    }
}
