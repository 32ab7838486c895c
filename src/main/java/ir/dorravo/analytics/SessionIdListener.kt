package ir.dorravo.analytics

/**
 * The app's listener for the id of each new session, called on the main thread.
 */
fun interface SessionIdListener {
    fun onSessionIdChanged(sessionId: String)
}
