/*
 * Converts User objects to and from JSON objects, handing each field to a per-type adapter built
 * once in the constructor. fromJson matches each key against a fixed name table and holds each
 * value in a local variable. It tracks in a bitmask which of the sixteen constructor parameters
 * appeared. It then calls the User constructor directly when all of them appeared, and otherwise a
 * reflectively found constructor that fills in defaults. The id, signature, time and type fields
 * are not constructor parameters and are assigned on the built object afterward; toJson writes all
 * twenty keys in table order, and the cached constructor is the only state kept between calls.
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

internal class UserJsonAdapter(moshi: Moshi) : JsonAdapter<User>() {
    /**
     * The index of each key here is the number selectName returns, so the branches in fromJson
     * depend on this exact order. The JSON keys "phone", "hashedPhone" and "custom" feed the
     * properties phoneNumber, hashedPhoneNumber and customAttributes.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("customId", "firstName", "lastName", "phone", "hashedPhone", "email", "hashedEmail", "country", "city", "region", "locality", "gender", "birthday", "fcmToken", "channels", "custom", "id", "signature", "time", "type")

    /**
     * This single nullable string adapter serves every optional string key, including signature,
     * not only customId.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        MoshiAdapters.createAdapter(moshi, String::class.java, "customId", "adapter(...)")

    private val nullableUserGenderAdapter: JsonAdapter<UserGender?> =
        MoshiAdapters.createAdapter(moshi, UserGender::class.java, "gender", "adapter(...)")

    private val nullableTimeAdapter: JsonAdapter<Time?> =
        MoshiAdapters.createAdapter(moshi, Time::class.java, "birthday", "adapter(...)")

    /**
     * fromJson throws when channels is JSON null, so a present channels key must hold a set.
     */
    private val mutableSetOfMessageChannelAdapter: JsonAdapter<MutableSet<MessageChannel>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableSet::class.java,
                MessageChannel::class.java
            ), emptySet(), "channels"
        )

    /**
     * Values are typed Any, so nested JSON values come back as whatever Moshi's default object
     * handling yields for them.
     */
    private val mutableMapOfStringAnyAdapter: JsonAdapter<MutableMap<String, Any>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java, String::class.java,
                Any::class.java
            ), emptySet(), "customAttributes"
        )

    /**
     * Non-null string adapter used for both id and type; a JSON null for either makes fromJson
     * throw.
     */
    private val stringAdapter: JsonAdapter<String> =
        MoshiAdapters.createAdapter(moshi, String::class.java, "id", "adapter(...)")

    private val timeAdapter: JsonAdapter<Time> =
        MoshiAdapters.createAdapter(moshi, Time::class.java, "time", "adapter(...)")

    @Volatile
    private var constructorRef: Constructor<User>? = null

    override fun toString(): String {
        // 26 is the exact length of "GeneratedJsonAdapter(User)", so the builder never has to
        // grow.
        return buildString(26) {
            append("GeneratedJsonAdapter(").append("User").append(')')
        }
    }

    /**
     * Absent keys leave their locals null. A JSON null for channels, custom, id, time or type
     * throws, while JSON null for the other keys is accepted as a value.
     */
    override fun fromJson(reader: JsonReader): User {
        var customId: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var phoneNumber: String? = null
        var hashedPhoneNumber: String? = null
        var email: String? = null
        var hashedEmail: String? = null
        var country: String? = null
        var city: String? = null
        var region: String? = null
        var locality: String? = null
        var gender: UserGender? = null
        var birthday: Time? = null
        var fcmToken: String? = null
        var channels: MutableSet<MessageChannel>? = null
        var customAttributes: MutableMap<String, Any>? = null
        var id: String? = null
        // Records whether the signature key appeared at all, so an explicit JSON null can clear
        // the object's signature while an absent key leaves it untouched.
        var signatureSet = 0
        var time: Time? = null
        var type: String? = null
        var signature: String? = null
        // Each constructor parameter read clears its bit; set bits tell the constructor to use defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    customId = nullableStringAdapter.fromJson(reader)
                    // -0x2 has every bit set except bit 0, so this clears the customId bit; the
                    // later branches clear bits 1 through 15 in the same way, in parameter order.
                    mask = mask and -0x2
                }
                1 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    mask = mask and -0x3
                }
                2 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    mask = mask and -0x5
                }
                3 -> {
                    phoneNumber = nullableStringAdapter.fromJson(reader)
                    mask = mask and -0x9
                }
                4 -> {
                    hashedPhoneNumber = nullableStringAdapter.fromJson(reader)
                    mask = mask and -0x11
                }
                5 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask = mask and -0x21
                }
                6 -> {
                    hashedEmail = nullableStringAdapter.fromJson(reader)
                    mask = mask and -0x41
                }
                7 -> {
                    country = nullableStringAdapter.fromJson(reader)
                    mask = mask and -0x81
                }
                8 -> {
                    city = nullableStringAdapter.fromJson(reader)
                    mask = mask and -0x101
                }
                9 -> {
                    region = nullableStringAdapter.fromJson(reader)
                    mask = mask and -0x201
                }
                10 -> {
                    locality = nullableStringAdapter.fromJson(reader)
                    mask = mask and -0x401
                }
                11 -> {
                    gender = nullableUserGenderAdapter.fromJson(reader)
                    mask = mask and -0x801
                }
                12 -> {
                    birthday = nullableTimeAdapter.fromJson(reader)
                    mask = mask and -0x1001
                }
                13 -> {
                    fcmToken = nullableStringAdapter.fromJson(reader)
                    mask = mask and -0x2001
                }
                14 -> {
                    channels = mutableSetOfMessageChannelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "channels", "channels", reader
                        )
                    mask = mask and -0x4001
                }
                15 -> {
                    customAttributes = mutableMapOfStringAnyAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "customAttributes",
                            "custom",
                            reader
                        )
                    mask = mask and -0x8001
                }
                // id, time and type clear no mask bit because they are set on the object after
                // construction, not passed to the constructor.
                16 -> {
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                }
                17 -> {
                    signature = nullableStringAdapter.fromJson(reader)
                    signatureSet = signatureSet or 1
                }
                18 -> {
                    time = timeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("time", "time", reader)
                }
                19 -> {
                    type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                }
            }
        }
        reader.endObject()
        val result: User
        // -0x10000 has bits 0 to 15 clear and all higher bits set, which happens only when all
        // sixteen constructor keys were read. Example: if only "custom" is missing, bit 15 stays
        // set and mask ends as -0x8000, so control takes the reflective branch.
        if (mask == -0x10000) {
            // The casts hold because reading channels or custom rejects null, and this mask shows
            // both keys were read.
            result = User(
                customId,
                firstName,
                lastName,
                phoneNumber,
                hashedPhoneNumber,
                email,
                hashedEmail,
                country,
                city,
                region,
                locality,
                gender,
                birthday,
                fcmToken,
                channels as MutableSet<MessageChannel>,
                customAttributes as MutableMap<String, Any>
            )
        } else {
            var constructor: Constructor<User>? = constructorRef
            if (constructor == null) {
                // The parameter list is the sixteen constructor types followed by an Int mask and
                // Moshi's default-constructor marker, which is the shape of Kotlin's
                // default-arguments constructor. If User's parameters change, this list must
                // change with them or getDeclaredConstructor throws NoSuchMethodException.
                constructor = User::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    UserGender::class.java,
                    Time::class.java,
                    String::class.java,
                    MutableSet::class.java,
                    MutableMap::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = constructor
            }
            // Passing the mask lets User substitute its default value for each parameter whose bit
            // is still set; the trailing null fills the marker slot.
            result = constructor.newInstance(
                customId,
                firstName,
                lastName,
                phoneNumber,
                hashedPhoneNumber,
                email,
                hashedEmail,
                country,
                city,
                region,
                locality,
                gender,
                birthday,
                fcmToken,
                channels,
                customAttributes,
                mask,
                null
            )
        }
        // When id, time or type is absent, the constructed object keeps its own value. signature
        // is overwritten whenever its key appeared, even with null.
        result.id = id ?: result.id
        if (signatureSet == 1) {
            result.signature = signature
        }
        result.time = time ?: result.time
        result.type = type ?: result.type
        return result
    }

    /**
     * Null is rejected rather than written as JSON null, so a caller that may hold a null User
     * must use a null-safe wrapper.
     */
    override fun toJson(writer: JsonWriter, value: User?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null, so the output always carries all
        // twenty names, in the same order as the options table.
        writer.beginObject()
        writer.name("customId")
        nullableStringAdapter.toJson(writer, value.customId)
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value.phoneNumber)
        writer.name("hashedPhone")
        nullableStringAdapter.toJson(writer, value.hashedPhoneNumber)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("hashedEmail")
        nullableStringAdapter.toJson(writer, value.hashedEmail)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value.country)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value.city)
        writer.name("region")
        nullableStringAdapter.toJson(writer, value.region)
        writer.name("locality")
        nullableStringAdapter.toJson(writer, value.locality)
        writer.name("gender")
        nullableUserGenderAdapter.toJson(writer, value.gender)
        writer.name("birthday")
        nullableTimeAdapter.toJson(writer, value.birthday)
        writer.name("fcmToken")
        nullableStringAdapter.toJson(writer, value.fcmToken)
        writer.name("channels")
        mutableSetOfMessageChannelAdapter.toJson(writer, value.channels)
        writer.name("custom")
        mutableMapOfStringAnyAdapter.toJson(writer, value.customAttributes)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        // A null signature is written as JSON null. Reading that output back sets signature to
        // null, because the key is present.
        writer.name("signature")
        nullableStringAdapter.toJson(writer, value.signature)
        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
