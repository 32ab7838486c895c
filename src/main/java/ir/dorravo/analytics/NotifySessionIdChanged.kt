/*
 * Delivers one session id to a listener as a runnable task.
 */
package ir.dorravo.analytics

internal class NotifySessionIdChanged(
    private val listener: SessionIdListener,
    private val sessionId: String
) : () -> Unit {

    override fun invoke() {
        listener.onSessionIdChanged(sessionId)
    }
}
