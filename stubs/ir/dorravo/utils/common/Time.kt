/*
 * Stand-in for the SDK's Time utility: a length of time in milliseconds, written to JSON as that
 * number.
 */
package ir.dorravo.utils.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

data class Time(private val millis: Long) {
    fun toMillis(): Long = millis
}

fun millis(value: Long) = Time(value)

@JvmName("longMillis")
fun Long.millis() = Time(this)

class TimeJsonAdapter : JsonAdapter<Time>() {
    override fun fromJson(reader: JsonReader): Time = millis(reader.nextLong())

    override fun toJson(writer: JsonWriter, value: Time?) {
        writer.value(value?.toMillis())
    }
}
