package ir.dorravo.analytics

/**
 * The app's listener for the user id that Metrix holds for this user.
 */
fun interface UserIdListener {
    fun onUserIdReceived(userId: String)
}
