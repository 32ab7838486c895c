/*
 * Registers a session callback that forwards each new session id to the given listener by posting
 * a task to the UI executor.
 */
package ir.dorravo.analytics

import ir.dorravo.analytics.di.Session_Provider
import ir.dorravo.internal.uiExecutor

class RegisterSessionIdListener(private val listener: SessionIdListener) : () -> Unit {
    override fun invoke() {
        register()
    }

    private fun register() {
        AnalyticsComponents.checkAnalyticsComponents("Unable to set session id listener")?.let {
            // Inside this lambda, it is the new session id, not the outer check result.
            Session_Provider.get().setSessionIdListener {
                RegisterSessionIdListener.notifyOnUiThread(listener, it)
            }
        }
    }

    companion object {
        /**
         * Wrapping the call in NotifySessionIdChanged runs the listener on the UI executor, not
         * the caller's thread.
         */
        private fun notifyOnUiThread(listener: SessionIdListener, sessionId: String) {
            uiExecutor(NotifySessionIdChanged(listener, sessionId))
        }
    }
}
