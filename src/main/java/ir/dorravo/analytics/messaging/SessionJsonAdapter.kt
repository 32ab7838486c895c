/*
 * Converts Session to and from JSON by hand. fromJson reads the four required constructor fields
 * plus the inherited event, id, signature, time and type into locals. It then calls the
 * constructor directly, because no parameter has a default. Absent inherited keys leave the values
 * set by construction in place. toJson writes all nine keys in a fixed order.
 */
package ir.dorravo.analytics.messaging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.dorravo.analytics.MoshiAdapters
import ir.dorravo.utils.common.Time

internal class SessionJsonAdapter(moshi: Moshi) : JsonAdapter<Session>() {
  /**
   * Index order maps 0 to 3 to constructor fields and 4 to 8 to inherited properties; unlike
   * Revenue, "event" is also read back here.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sessionId", "sessionNum",
      "screenFlow", "duration", "event", "id", "signature", "time", "type")
  private val stringAdapter: JsonAdapter<String> = MoshiAdapters.createAdapter(moshi, String::class.java,
      "sessionId", "adapter(...)")
  private val intAdapter: JsonAdapter<Int> = MoshiAdapters.createAdapter(moshi,
      Int::class.java, "sessionNum", "adapter(...)")
  /**
   * Built with a parameterized type so the element type String is kept; the last argument names
   * the property for error messages.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), setOf(), "activityFlow")
  private val timeAdapter: JsonAdapter<Time> = MoshiAdapters.createAdapter(moshi, Time::class.java,
      "duration", "adapter(...)")
  private val nullableStringAdapter: JsonAdapter<String?> = MoshiAdapters.createAdapter(moshi, String::class.java,
      "signature", "adapter(...)")

  override fun toString(): String = "GeneratedJsonAdapter(Session)"

  override fun fromJson(reader: JsonReader): Session {
    var sessionId: String? = null
    var sessionNum: Int? = null
    var activityFlow: List<String>? = null
    var duration: Time? = null
    var event: String? = null
    var id: String? = null
    var signature: String? = null
    // Records that the signature key appeared, since its value may be null.
    var signatureSet = false
    var time: Time? = null
    var type: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys and their values are discarded.
          reader.skipName()
          reader.skipValue()
        }
        0 -> sessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId",
            "sessionId", reader)
        1 -> sessionNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionNum",
            "sessionNum", reader)
        // Errors report both the property name activityFlow and the JSON key screenFlow.
        2 -> activityFlow = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "activityFlow", "screenFlow", reader)
        3 -> duration = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration",
            reader)
        4 -> event = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event", "event",
            reader)
        5 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        6 -> {
          signature = nullableStringAdapter.fromJson(reader)
          signatureSet = true
        }
        7 -> time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
        8 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
      }
    }
    reader.endObject()
    // Any of the four required fields left unread throws missingProperty, so a partial object is
    // never returned.
    return Session(
        sessionId = sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader),
        sessionNum = sessionNum ?: throw Util.missingProperty("sessionNum", "sessionNum", reader),
        activityFlow = activityFlow ?: throw Util.missingProperty("activityFlow", "screenFlow", reader),
        duration = duration ?: throw Util.missingProperty("duration", "duration", reader)
    ).apply {
      // event, id, time and type keep their constructed values unless the JSON supplied them; a
      // JSON null for them already threw.
      this.event = event ?: this.event
      this.id = id ?: this.id
      // Assigned whenever the key was present, so an explicit null clears any value set at
      // construction.
      if (signatureSet) {
        this.signature = signature
      }
      this.time = time ?: this.time
      this.type = type ?: this.type
    }
  }

  /**
   * Throws on a null Session rather than writing JSON null. The activity list is written under
   * screenFlow, which fromJson reads back into activityFlow.
   */
  override fun toJson(writer: JsonWriter, value: Session?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sessionId")
    stringAdapter.toJson(writer, value.sessionId)
    writer.name("sessionNum")
    intAdapter.toJson(writer, value.sessionNum)
    writer.name("screenFlow")
    listOfStringAdapter.toJson(writer, value.activityFlow)
    writer.name("duration")
    timeAdapter.toJson(writer, value.duration)
    writer.name("event")
    stringAdapter.toJson(writer, value.event)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("signature")
    nullableStringAdapter.toJson(writer, value.signature)
    writer.name("time")
    timeAdapter.toJson(writer, value.time)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
