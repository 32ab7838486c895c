/*
 * Turns a finished session into an analytics Session message and queues it for immediate sending,
 * unless analytics is disabled in the config.
 */
package ir.dorravo.analytics

import ir.dorravo.analytics.messaging.Session
import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.session.SessionStop
import ir.dorravo.utils.common.millis

internal class SessionStopListener(
    private val sessionRegistry: SessionRegistry
) : Function1<SessionStop, Unit> {
    override fun invoke(stop: SessionStop) {
        with(sessionRegistry.messageSender) {
            stop.apply {
                if (metrixConfig.isAnalyticsEnabled) {
                    // The duration is converted with millis() before it goes into the message;
                    // sessionId, sessionNum and activityFlow pass through unchanged.
                    messageCourier.newMessage(
                        Session(sessionId, sessionNum, activityFlow, duration.millis()),
                        SendPriority.IMMEDIATE
                    )
                }
            }
        }
    }
}
