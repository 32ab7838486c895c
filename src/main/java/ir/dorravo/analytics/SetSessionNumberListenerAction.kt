/*
 * When invoked, registers a callback on the analytics session that forwards every new session
 * number to the caller's listener through uiExecutor. If the component or session is null, no
 * callback is registered.
 */
package ir.dorravo.analytics

import ir.dorravo.analytics.AnalyticsComponentHolder.getAnalyticsComponent
import ir.dorravo.internal.uiExecutor

internal class SetSessionNumberListenerAction(private val listener: SessionNumberListener) : () -> Unit {

    override fun invoke() {
        register()
    }

    fun register() {
        getAnalyticsComponent("Unable to set session number listener")?.session?.run {
            setSessionNumberListener { sessionNumber -> dispatchSessionNumber(listener, sessionNumber) }
        }
    }

    companion object {
        /**
         * Lives in the companion so a number can be dispatched without an instance; the listener
         * call is wrapped in uiExecutor.
         */
        fun dispatchSessionNumber(listener: SessionNumberListener, sessionNumber: Int) {
            uiExecutor {
                listener.onSessionNumberChanged(sessionNumber)
            }
        }
    }

}
