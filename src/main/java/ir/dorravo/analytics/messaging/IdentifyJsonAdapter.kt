/*
 * Converts Identify messages to and from JSON with Moshi. Reading gathers each known field into
 * locals, then builds the object through one of two constructors, chosen by whether identity
 * appeared. After that it copies the inherited event fields onto the new object. Writing emits all
 * six fields in a fixed order. Both directions share the adapter fields, and reading also shares
 * the cached constructor.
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

class IdentifyJsonAdapter(moshi: Moshi) : JsonAdapter<Identify>() {
    /**
     * The indices here are what selectName returns, so this order must match the branches in
     * fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("identity", "event", "id", "signature", "time", "type")
    private val nullableStringAdapter: JsonAdapter<String?> =
        MoshiAdapters.createAdapter(moshi, String::class.java, "identity", "adapter(...)")
    private val stringAdapter: JsonAdapter<String> =
        MoshiAdapters.createAdapter(moshi, String::class.java, "event", "adapter(...)")
    private val timeAdapter: JsonAdapter<Time> =
        MoshiAdapters.createAdapter(moshi, Time::class.java, "time", "adapter(...)")

    /**
     * Holds the reflective constructor after the first lookup; it is volatile so other threads see
     * the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<Identify>? = null

    override fun toString(): String {
        return StringBuilder(30).append("GeneratedJsonAdapter").append("(").append("Identify").append(")").toString()
    }

    override fun fromJson(reader: JsonReader): Identify? {
        var identity: String? = null
        var event: String? = null
        var id: String? = null
        var signature: String? = null
        // Records whether signature appeared at all, so an explicit JSON null can still replace
        // the value set at construction.
        var signatureSet = false
        var time: Time? = null
        var type: String? = null
        // Starts with every bit set; while bit 0 stays set, identity is treated as absent and
        // takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are skipped together with their values rather than causing a
                    // failure.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    identity = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                // Required fields throw on an explicit JSON null instead of storing it.
                1 -> event =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event", "event", reader)
                2 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                3 -> {
                    signature = nullableStringAdapter.fromJson(reader)
                    signatureSet = true
                }
                4 -> time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                5 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
            }
        }
        reader.endObject()
        // Input such as {"identity":"u1"} clears only bit 0, which leaves 0xfffffffe, so the plain
        // constructor is enough.
        if (mask0 == 0xfffffffe.toInt()) {
            return Identify(
                identity
            ).apply {
                // A field absent from the JSON keeps whatever value the new object already holds.
                this.event = event ?: this.event
                this.id = id ?: this.id
                if (signatureSet) this.signature = signature
                this.time = time ?: this.time
                this.type = type ?: this.type
            }
        } else {
            // Reached when identity was missing: mask0 stays -1, and Kotlin's defaults constructor
            // reads bit 0 and fills identity with null.
            val localConstructor = constructorRef ?: Identify::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            return localConstructor.newInstance(
                identity,
                mask0,
                null
            ).apply {
                this.event = event ?: this.event
                this.id = id ?: this.id
                if (signatureSet) this.signature = signature
                this.time = time ?: this.time
                this.type = type ?: this.type
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: Identify?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, including null identity or signature, so the output always has
        // all six names.
        writer.beginObject()
        writer.name("identity")
        nullableStringAdapter.toJson(writer, value.identity)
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
