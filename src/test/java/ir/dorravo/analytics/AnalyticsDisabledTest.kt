/*
 * Shows that with analyticsSDKEnabled stored as false before the start, events, revenue and the
 * custom id send nothing, while the user's attributes are still saved to storage and registered
 * once.
 */
package ir.dorravo.analytics

import android.app.Activity
import ir.dorravo.analytics.messaging.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AnalyticsDisabledTest {
    @Test
    fun disabledAnalyticsSendsNoMessageButStillSavesAndRegistersTheUser() {
        // The flag must be committed before AnalyticsHost.start(), so the config that
        // SetCustomUserId reads sees false.
        RuntimeEnvironment.getApplication().getSharedPreferences("metrix_config", 0).edit()
            .putBoolean("analyticsSDKEnabled", false).commit()
        val core = AnalyticsHost.start()

        Robolectric.buildActivity(Activity::class.java).setup().pause().stop()
        MetrixAnalytics.newEvent("open_catalog")
        MetrixAnalytics.newEventByName("Checkout", null)
        MetrixAnalytics.newRevenue("purchase", 1.0)
        MetrixAnalytics.newRevenueByName("Gift", 1.0)
        MetrixAnalytics.User.setUserCustomId("customer-42")
        MetrixAnalytics.User.setFirstName("Sara")
        // Waits for the queued tasks and past the window in which user changes collapse, so the
        // save and registration have happened.
        AnalyticsHost.settleUser()

        // Empty means even the Identify message from setUserCustomId was held back.
        assertTrue(core.messageCourier().sent.isEmpty())
        val saved = core.metrixStorage().storedObject("user-attributes", User(), User::class.java).get()
        assertEquals("Sara", saved.firstName)
        // One registration holding exactly the custom id and first name, the only attributes set.
        assertEquals(mapOf("customId" to "customer-42", "firstName" to "Sara"), core.userIdProvider().registeredAttributes.single())
    }
}
