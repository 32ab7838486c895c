/*
 * Wraps one session-number change as a task that tells the listener when run.
 */
package ir.dorravo.analytics

internal class SessionNumberChangedTask(
    private val listener: SessionNumberListener,
    private val sessionNumber: Int
) : () -> Unit {
    override fun invoke() {
        listener.onSessionNumberChanged(sessionNumber)
    }
}
