/*
 * Describes a user profile as a message of type "user", with its profile fields, a set of message
 * channels and free-form custom attributes, serialized to JSON by a Moshi-generated adapter. Every
 * property is nullable or defaults to an empty collection, so an instance can be built with only
 * the fields that are known.
 */
package ir.dorravo.analytics.messaging

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.internal.messaging.message.Message
import ir.dorravo.utils.common.Time

/**
 * The Kotlin names phoneNumber, hashedPhoneNumber and customAttributes are written under the
 * shorter JSON keys phone, hashedPhone and custom.
 */
@JsonClass(generateAdapter = true)
internal data class User(

    @Json(name = "customId")
    var customId: String? = null,
    @Json(name = "firstName")
    var firstName: String? = null,
    @Json(name = "lastName")
    var lastName: String? = null,
    @Json(name = "phone")
    var phoneNumber: String? = null,
    @Json(name = "hashedPhone")
    var hashedPhoneNumber: String? = null,
    @Json(name = "email")
    var email: String? = null,
    @Json(name = "hashedEmail")
    var hashedEmail: String? = null,
    @Json(name = "country")
    var country: String? = null,
    @Json(name = "city")
    var city: String? = null,
    @Json(name = "region")
    var region: String? = null,
    @Json(name = "locality")
    var locality: String? = null,
    @Json(name = "gender")
    var gender: UserGender? = null,
    @Json(name = "birthday")
    var birthday: Time? = null,
    @Json(name = "fcmToken")
    var fcmToken: String? = null,
    @Json(name = "channels")
    val channels: MutableSet<MessageChannel> = mutableSetOf(),
    @Json(name = "custom")
    val customAttributes: MutableMap<String, Any> = mutableMapOf()

) : Message("user")
