/*
 * Looks up a Moshi adapter and throws a NullPointerException naming the discriminator when none
 * comes back.
 */
package ir.dorravo.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

internal object MoshiAdapters {

    fun <T> createAdapter(
        moshi: Moshi,
        serializableClass: Class<out T>,
        @Suppress("SameParameterValue") discriminatorAttribute: String,
        discriminator: String
    ): JsonAdapter<T> {
        // Passes no qualifier annotations; discriminator itself appears only in the error message.
        return moshi.adapter(serializableClass, emptySet(), discriminatorAttribute)
            ?: throw NullPointerException("$discriminator must not be null")
    }
}
