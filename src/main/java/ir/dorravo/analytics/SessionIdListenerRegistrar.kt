/*
 * Invoking this function object registers a session id callback, and each id it reports reaches
 * the supplied listener through the UI executor.
 */
package ir.dorravo.analytics

import ir.dorravo.analytics.AnalyticsComponentProvider.getAnalyticsComponent
import ir.dorravo.internal.uiExecutor

internal class SessionIdListenerRegistrar(private val listener: SessionIdListener) : () -> Unit {

    private fun registerSessionIdListener() {
        getAnalyticsComponent("Unable to set session id listener")?.run {
            // If the component or its session is null, nothing is registered and no error is
            // raised here.
            session?.setSessionIdListener { notifySessionIdChanged(listener, it) }
        }
    }

    companion object {
        private fun notifySessionIdChanged(listener: SessionIdListener, sessionId: String) =
            uiExecutor { listener.onSessionIdChanged(sessionId) }
    }

    override fun invoke() = registerSessionIdListener()
}
