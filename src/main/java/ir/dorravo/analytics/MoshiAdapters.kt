/*
 * Looks up a Moshi adapter and throws a NullPointerException naming the expression when none
 * comes back.
 */
package ir.dorravo.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

internal object MoshiAdapters {

    fun <T> createAdapter(
        moshi: Moshi,
        serializableClass: Class<out T>,
        @Suppress("SameParameterValue") fieldName: String,
        expression: String
    ): JsonAdapter<T> {
        // Passes no qualifier annotations; expression appears only in the error message.
        return moshi.adapter(serializableClass, emptySet(), fieldName)
            ?: throw NullPointerException("$expression must not be null")
    }
}
