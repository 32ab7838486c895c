/*
 * Stand-in for the SDK core's public Metrix API, with the calls that the analytics module makes:
 * the user id listener and the user's custom id, both served by the core's UserIdProvider.
 */
package ir.dorravo

import android.util.Log
import ir.dorravo.di.CoreComponent
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.uiExecutor

object Metrix {

    fun setUserIdListener(listener: (String) -> Unit) {
        val userIdProvider = userIdProvider("Unable to set user id listener") ?: return
        uiExecutor { listener(userIdProvider.userId) }
    }

    fun setUserCustomId(customId: String) {
        userIdProvider("Unable to set custom user id")?.customUserId = customId
    }

    fun deleteUserCustomId() {
        userIdProvider("Unable to delete custom user id")?.customUserId = null
    }

    private fun userIdProvider(error: String): UserIdProvider? =
        MetrixInternals.getComponent(CoreComponent::class.java)?.userIdProvider()
            ?: null.also { Log.e("Metrix", "$error: Metrix is not initialized") }
}
