/*
 * Session system event: session id, ordinal number, the list of screens visited and the duration.
 * The list is held as activityFlow but serialized as screenFlow.
 */
package ir.dorravo.analytics.messaging

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.internal.messaging.message.SystemEvent
import ir.dorravo.utils.common.Time

@JsonClass(generateAdapter = true)
internal data class Session(
    @Json(name = "sessionId")
    val sessionId: String,
    @Json(name = "sessionNum")
    val sessionNum: Int,
    @Json(name = "screenFlow")
    val activityFlow: List<String>,
    @Json(name = "duration")
    val duration: Time
) : SystemEvent("session")
