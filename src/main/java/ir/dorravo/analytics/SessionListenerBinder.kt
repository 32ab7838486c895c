/*
 * Runs as a task that hooks the caller's listener into the current session, so every
 * session-number change is passed to it through uiExecutor.
 */
package ir.dorravo.analytics

import ir.dorravo.analytics.di.Session_Provider
import ir.dorravo.internal.uiExecutor

internal class SessionListenerBinder(
    private val listener: SessionNumberListener
) : () -> Unit {
    override fun invoke() {
        bindSessionListener()
    }

    private fun bindSessionListener() {
        // If the analytics component lookup returns null, nothing is bound.
        AnalyticsComponents.checkAnalyticsComponents("Unable to set session number listener") ?: return
        Session_Provider.get().sessionNumberListener = SessionNumberListener {
            notifyOnUiThread(listener, it)
        }
    }

    private companion object {
        @JvmStatic
        private fun notifyOnUiThread(
            listener: SessionNumberListener,
            it: Int
        ) = uiExecutor(SessionNumberChangedTask(listener, it))
    }
}
