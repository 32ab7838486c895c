/*
 * Stand-in for the SDK core's MetrixStorage and PersistedItem: objects kept as JSON, written and
 * read by the project's Moshi adapters, in SharedPreferences.
 */
package ir.dorravo.internal

import android.content.Context
import android.content.SharedPreferences
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

class MetrixStorage(context: Context, private val moshi: Moshi) {
    private val preferences = context.getSharedPreferences("metrix_storage", Context.MODE_PRIVATE)

    fun <T : Any> storedObject(key: String, default: T, clazz: Class<T>): PersistedItem<T> =
        PersistedItem(preferences, key, default, moshi.adapter(clazz))
}

class PersistedItem<T : Any>(
    private val preferences: SharedPreferences,
    private val key: String,
    private val default: T,
    private val adapter: JsonAdapter<T>,
) {
    /** The stored object, or the default when nothing was stored under the key. */
    fun get(): T = preferences.getString(key, null)?.let(adapter::fromJson) ?: default

    fun set(value: T) {
        preferences.edit().putString(key, adapter.toJson(value)).apply()
    }
}
