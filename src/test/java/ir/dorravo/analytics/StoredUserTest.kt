/*
 * Checks that a user saved in storage before the start is loaded and merged with a later change.
 * The single user message must hold both the stored fields and the new city.
 */
package ir.dorravo.analytics

import ir.dorravo.analytics.messaging.MessageChannel
import ir.dorravo.analytics.messaging.User
import ir.dorravo.analytics.messaging.UserGender
import ir.dorravo.di.CoreComponent
import ir.dorravo.utils.common.millis
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StoredUserTest {
    @Test
    fun theUserSavedBeforeTheStartIsReadBack() {
        // The user is written through a CoreComponent of its own before AnalyticsHost.start(), so
        // the started module can learn of this user only from storage under "user-attributes".
        CoreComponent(RuntimeEnvironment.getApplication()).metrixStorage()
            .storedObject("user-attributes", User(), User::class.java)
            .set(User(firstName = "Sara", gender = UserGender.FEMALE, birthday = millis(5L), channels = mutableSetOf(MessageChannel.EMAIL)))

        AnalyticsHost.start()
        MetrixAnalytics.User.setCity("Tabriz")
        AnalyticsHost.settleUser()

        val user = AnalyticsHost.sent("user").single().first
        assertEquals("Sara", user.getString("firstName"))
        assertEquals("Female", user.getString("gender"))
        assertEquals(5L, user.getLong("birthday"))
        assertEquals("Email", user.getJSONArray("channels").getString(0))
        assertEquals("Tabriz", user.getString("city"))
    }
}
