/*
 * Revenue message holding an optional name or custom name, an amount and its currency, each
 * written under the key its Json annotation gives.
 */
package ir.dorravo.analytics.messaging

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.internal.messaging.message.Message

@JsonClass(generateAdapter = true)
internal data class Revenue(
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "customName")
    val customName: String? = null,
    @Json(name = "revenue")
    val revenue: Double,
    @Json(name = "currency")
    val currency: RevenueCurrency
) : Message("revenue")
