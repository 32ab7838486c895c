/*
 * Stand-in for the SDK core's MetrixConfig: the configuration that the server sends, as the core
 * stores it on the device (SharedPreferences "metrix_config"). Unset keys give the caller's default.
 */
package ir.dorravo.internal

import android.content.Context

class MetrixConfig(context: Context) {
    private val stored = context.getSharedPreferences("metrix_config", Context.MODE_PRIVATE)

    fun getBoolean(key: String, default: Boolean): Boolean = stored.getBoolean(key, default)
}
