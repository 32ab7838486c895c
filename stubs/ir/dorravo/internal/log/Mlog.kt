/*
 * Stand-in for the SDK core's logger: entries built with a tag, a message and data, written to
 * logcat under the tag "Metrix".
 */
package ir.dorravo.internal.log

import android.util.Log

object Mlog {
    val info: LogEntry get() = LogEntry(Log.INFO)

    fun trace(tag: String, message: String) {
        LogEntry(Log.VERBOSE).withTag(tag).message(message).log()
    }
}

class LogEntry(private val level: Int) {
    private var tag = ""
    private var message = ""
    private val data = LinkedHashMap<String, Any?>()
    private var dataInLogCat = false

    fun message(message: String) = apply { this.message = message }

    fun withTag(tag: String) = apply { this.tag = tag }

    fun withData(key: String, value: Any?) = apply { data[key] = value }

    fun logCatData() = apply { dataInLogCat = true }

    fun log() {
        Log.println(level, "Metrix", "[$tag] $message" + if (dataInLogCat && data.isNotEmpty()) " $data" else "")
    }
}
