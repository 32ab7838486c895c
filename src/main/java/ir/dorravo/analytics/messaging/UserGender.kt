/*
 * Maps user genders to the capitalized strings used in JSON.
 */
package ir.dorravo.analytics.messaging

import com.squareup.moshi.Json

enum class UserGender {
    @Json(name = "Male")
    MALE,
    @Json(name = "Female")
    FEMALE,
    @Json(name = "Other")
    OTHER,
}
