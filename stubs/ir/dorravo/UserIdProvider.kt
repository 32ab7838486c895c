/*
 * Stand-in for the SDK core's UserIdProvider: the user id that the server would assign (made once
 * here and kept), the custom id that the app gives, and the user attributes registered for the user;
 * each registration is kept in `registeredAttributes` as the server's stand-in.
 */
package ir.dorravo

import android.content.Context
import android.util.Log
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class UserIdProvider(context: Context) {
    private val stored = context.getSharedPreferences("metrix_user", Context.MODE_PRIVATE)

    val userId: String = stored.getString("userId", null)
        ?: UUID.randomUUID().toString().also { stored.edit().putString("userId", it).apply() }

    var customUserId: String?
        get() = stored.getString("customUserId", null)
        set(value) = stored.edit().putString("customUserId", value).apply()

    val registeredAttributes = CopyOnWriteArrayList<Map<String, Any>>()

    fun registerUserAttributes(attributes: Map<String, Any>) {
        registeredAttributes.add(LinkedHashMap(attributes))
        Log.i("Metrix", "User attributes registered for $userId: $attributes")
    }
}
