/*
 * Describes an action message for Moshi, tagged with the type "action"; name and customName
 * default to null, while attributes must always be given.
 */
package ir.dorravo.analytics.messaging

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.internal.messaging.message.Message

@JsonClass(generateAdapter = true)
data class Action(
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "customName")
    val customName: String? = null,
    @Json(name = "attributes")
    val attributes: Map<String, Any?>
) : Message("action")
