/*
 * Turns each session-stop event from the session into a session message carrying its number, id,
 * activity flow and duration.
 */
package ir.dorravo.analytics

import app.analytics.messaging.AnalyticsEventSender
import ir.dorravo.session.Session
import ir.dorravo.utils.common.rx.justDo

internal class SessionStopReporter(
        private val session: Session,
        private val messageSender: AnalyticsEventSender
) {
    /**
     * Nothing is forwarded until this is called.
     */
    fun observeSessionStops() {
        session.onSessionStopped()
                .justDo {
                    messageSender.sendSession(it.sessionNum, it.sessionId, it.activityFlow, it.duration)
                }
    }

}
