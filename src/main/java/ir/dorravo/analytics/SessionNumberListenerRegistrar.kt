/*
 * Invoking this function object hooks a callback onto the current session so that each session
 * number it reports is passed to the listener through the UI executor.
 */
package ir.dorravo.analytics

import ir.dorravo.analytics.AnalyticsComponentProvider.getAnalyticsComponent
import ir.dorravo.internal.uiExecutor

internal class SessionNumberListenerRegistrar(private val listener: SessionNumberListener) : () -> Unit {

    private fun registerSessionNumberListener() {
        getAnalyticsComponent("Unable to set session number listener")?.run {
            session?.setSessionNumberListener { notifySessionNumberChanged(listener, it) }
        }
    }

    companion object {
        /**
         * The listener runs inside uiExecutor rather than directly in the session's callback.
         */
        private fun notifySessionNumberChanged(listener: SessionNumberListener, sessionNumber: Int) {
            uiExecutor { listener.onSessionNumberChanged(sessionNumber) }
        }
    }

    override fun invoke() {
        registerSessionNumberListener()
    }
}
