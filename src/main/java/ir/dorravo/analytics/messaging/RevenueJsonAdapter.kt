/*
 * Converts Revenue to and from JSON by hand, reading the four constructor fields and the four
 * inherited message properties id, signature, time and type. fromJson stores each key in a local,
 * then builds the object. When both name and customName are present it calls the plain
 * constructor. Otherwise it calls a reflective constructor that applies defaults, chosen by a
 * bitmask and cached after first use. The inherited properties are assigned after construction,
 * and toJson always writes all eight keys in a fixed order.
 */
package ir.dorravo.analytics.messaging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.dorravo.analytics.MoshiAdapters
import ir.dorravo.utils.common.Time
import java.lang.reflect.Constructor

internal class RevenueJsonAdapter(moshi: Moshi) : JsonAdapter<Revenue>() {
  /**
   * The order fixes the index that selectName returns: 0 to 3 are constructor parameters and 4 to
   * 7 are inherited properties, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "customName", "revenue",
      "currency", "id", "signature", "time", "type")
  private val nullableStringAdapter: JsonAdapter<String?> = MoshiAdapters.createAdapter(moshi, String::class.java, "name", "adapter(...)")
  private val doubleAdapter: JsonAdapter<Double> = MoshiAdapters.createAdapter(moshi, Double::class.java, "revenue", "adapter(...)")
  private val revenueCurrencyAdapter: JsonAdapter<RevenueCurrency> = MoshiAdapters.createAdapter(moshi,
      RevenueCurrency::class.java, "currency", "adapter(...)")
  private val stringAdapter: JsonAdapter<String> = MoshiAdapters.createAdapter(moshi, String::class.java, "id", "adapter(...)")
  private val timeAdapter: JsonAdapter<Time> = MoshiAdapters.createAdapter(moshi, Time::class.java, "time", "adapter(...)")

  /**
   * Filled on first use of the defaulting path; two threads racing here only repeat the lookup and
   * store an equal constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Revenue>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Revenue)"

  override fun fromJson(reader: JsonReader): Revenue {
    var name: String? = null
    var customName: String? = null
    var revenue: Double? = null
    var currency: RevenueCurrency? = null
    var id: String? = null
    var signature: String? = null
    // Needed because signature may legitimately be null, so this flag alone tells an explicit JSON
    // null apart from an absent key.
    var signatureSet = false
    var time: Time? = null
    var type: String? = null
    // Bits are cleared for each defaulted parameter that was present in the JSON
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped with their values, so the reader stays aligned on the next
          // key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          // Clears bit 0, marking the name parameter as supplied.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          customName = nullableStringAdapter.fromJson(reader)
          // Clears bit 1, marking customName as supplied.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        // revenue and currency have no defaults: an explicit null throws here, and a missing key
        // throws missingProperty after the loop.
        2 -> revenue = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("revenue", "revenue",
            reader)
        3 -> currency = revenueCurrencyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
            "currency", reader)
        4 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        5 -> {
          signature = nullableStringAdapter.fromJson(reader)
          signatureSet = true
        }
        6 -> time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
        7 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
      }
    }
    reader.endObject()
    val result: Revenue
    // Only with both optional keys present do bits 0 and 1 clear, giving 0xfffffffc. If only name
    // came, mask0 is 0xfffffffe, and the else branch lets customName take its default.
    if (mask0 == 0xfffffffc.toInt()) {
      result = Revenue(
          name = name,
          customName = customName,
          revenue = revenue ?: throw Util.missingProperty("revenue", "revenue", reader),
          currency = currency ?: throw Util.missingProperty("currency", "currency", reader)
      )
    } else {
      // Missing optional fields: use the synthetic constructor that applies the defaults
      val localConstructor: Constructor<Revenue> = this.constructorRef
          ?: Revenue::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              Double::class.java, RevenueCurrency::class.java, Int::class.java,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Each set bit in mask0 tells the synthetic constructor to use that parameter's default; the
      // trailing null fills the marker slot.
      result = localConstructor.newInstance(
          name,
          customName,
          revenue ?: throw Util.missingProperty("revenue", "revenue", reader),
          currency ?: throw Util.missingProperty("currency", "currency", reader),
          mask0,
          null
      )
    }
    // id, time and type are replaced only when their key appeared, since a JSON null already
    // threw. The signature is overwritten whenever its key appeared, even with null.
    return result.apply {
      this.id = id ?: this.id
      if (signatureSet) {
        this.signature = signature
      }
      this.time = time ?: this.time
      this.type = type ?: this.type
    }
  }

  /**
   * A null value throws instead of writing JSON null; nullable fields such as name and signature
   * are still passed to the writer when they are null.
   */
  override fun toJson(writer: JsonWriter, value: Revenue?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("customName")
    nullableStringAdapter.toJson(writer, value.customName)
    writer.name("revenue")
    doubleAdapter.toJson(writer, value.revenue)
    writer.name("currency")
    revenueCurrencyAdapter.toJson(writer, value.currency)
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
