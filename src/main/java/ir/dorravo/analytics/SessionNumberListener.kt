package ir.dorravo.analytics

/**
 * The app's listener for the number of each new session, called on the main thread.
 */
fun interface SessionNumberListener {
    fun onSessionNumberChanged(sessionNumber: Int)
}
