/*
 * Converts Action to and from JSON by hand, reading the three constructor fields and the four
 * inherited message properties id, signature, time and type. When both name and customName are
 * present fromJson calls the plain constructor, otherwise the synthetic one that applies the
 * defaults. toJson always writes all seven keys in a fixed order.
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
import java.lang.reflect.Constructor

class ActionJsonAdapter(moshi: Moshi) : JsonAdapter<Action>() {
  /**
   * selectName returns the index of a name in this list, and the when branches in fromJson use
   * those indexes 0 to 6, so the order here and those branches must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "customName", "attributes",
      "id", "signature", "time", "type")
  private val nullableStringAdapter: JsonAdapter<String?> = MoshiAdapters.createAdapter(moshi, String::class.java, "name", "adapter(...)")
  private val mapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), setOf(), "attributes")
  private val stringAdapter: JsonAdapter<String> = MoshiAdapters.createAdapter(moshi, String::class.java, "id", "adapter(...)")
  private val timeAdapter: JsonAdapter<Time> = MoshiAdapters.createAdapter(moshi, Time::class.java, "time", "adapter(...)")

  /**
   * Caches the reflective constructor lookup. Two threads racing here only repeat the lookup and
   * store an equal constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Action>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Action)"

  override fun fromJson(reader: JsonReader): Action {
    var name: String? = null
    var customName: String? = null
    var attributes: Map<String, Any?>? = null
    var id: String? = null
    var signature: String? = null
    var signatureSet = false
    var time: Time? = null
    var type: String? = null
    // Starts with every bit set. Bit 0 is cleared when name is read and bit 1 when customName is
    // read. A bit still set tells the synthetic constructor to use that parameter's default.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are dropped, name and value both.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          customName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        // A JSON null for attributes throws here. A missing key is only caught later by
        // missingProperty.
        2 -> attributes = mapOfStringNullableAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes",
            "attributes", reader)
        3 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        4 -> {
          // signatureSet tells an explicit null apart from an absent key: an explicit null
          // overwrites the signature with null, while an absent key keeps the constructor's value.
          signature = nullableStringAdapter.fromJson(reader)
          signatureSet = true
        }
        5 -> time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
        6 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
      }
    }
    reader.endObject()
    val result: Action
    // Both keys were present, even if their values were JSON null, so no defaults are needed.
    if (mask0 == 0xfffffffc.toInt()) {
      result = Action(
          name = name,
          customName = customName,
          attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
      )
    } else {
      // Missing optional fields: use the synthetic constructor that applies the defaults
      val localConstructor: Constructor<Action> = this.constructorRef
          ?: Action::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              Map::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Example: only name present gives mask0 = 0xfffffffe = -2. Bit 1 is still set, so
      // customName takes its default. The trailing null fills the marker parameter.
      result = localConstructor.newInstance(
          name,
          customName,
          attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
          mask0,
          null
      )
    }
    // id, time and type are not constructor parameters. They are set after construction, and when
    // they are absent the values the Action already holds are kept.
    return result.apply {
      this.id = id ?: this.id
      if (signatureSet) {
        this.signature = signature
      }
      this.time = time ?: this.time
      this.type = type ?: this.type
    }
  }

  override fun toJson(writer: JsonWriter, value: Action?) {
    // This adapter itself rejects null, so nullable values must go through nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("customName")
    nullableStringAdapter.toJson(writer, value.customName)
    writer.name("attributes")
    mapOfStringNullableAnyAdapter.toJson(writer, value.attributes)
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
