/*
 * When invoked, registers a callback on the analytics session that forwards each new session id to
 * the caller's listener through uiExecutor. Nothing is registered if the component or session is
 * null.
 */
package ir.dorravo.analytics

import ir.dorravo.analytics.AnalyticsComponentHolder.getAnalyticsComponent
import ir.dorravo.internal.uiExecutor

internal class SetSessionIdListenerAction(private val listener: SessionIdListener) : () -> Unit {

    override fun invoke() {
        register()
    }

    fun register() {
        getAnalyticsComponent("Unable to set session id listener")?.session?.run {
            setSessionIdListener { sessionId -> dispatchSessionId(listener, sessionId) }
        }
    }

    companion object {
        /**
         * Lives in the companion so an id can be dispatched without an instance; the listener call
         * is wrapped in uiExecutor.
         */
        fun dispatchSessionId(listener: SessionIdListener, sessionId: String) {
            uiExecutor {
                listener.onSessionIdChanged(sessionId)
            }
        }
    }

}
