/*
 * Lists message channels, each serialized by Moshi under its own JSON name.
 */
package ir.dorravo.analytics.messaging

import com.squareup.moshi.Json

enum class MessageChannel {
    @Json(name = "SMS")
    SMS,

    @Json(name = "Push")
    PUSH,

    @Json(name = "Email")
    EMAIL
}
