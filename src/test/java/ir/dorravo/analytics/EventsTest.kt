/*
 * Checks that each of the four MetrixAnalytics event and revenue calls sends exactly one message
 * of the expected type with the expected fields. The slug calls fill "name" and the ByName calls
 * fill "customName" instead. Revenue falls back to IRR when no currency is given. Each test starts
 * the host in start() and reads its results through sentOne, which settles the host before it
 * counts.
 */
package ir.dorravo.analytics

import ir.dorravo.analytics.messaging.RevenueCurrency
import ir.dorravo.internal.messaging.SendPriority
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventsTest {
    @Before
    fun start() {
        AnalyticsHost.start()
    }

    /**
     * Finds the one message of the given type whose key field equals value; none or more than one
     * fails the test. Each of these messages must be sent with WHENEVER priority, not IMMEDIATE.
     */
    private fun sentOne(type: String, key: String, value: String): JSONObject {
        AnalyticsHost.settle()
        val matching = AnalyticsHost.sent(type).filter { it.first.optString(key) == value }
        assertEquals(1, matching.size)
        assertEquals(SendPriority.WHENEVER, matching[0].second)
        return matching[0].first
    }

    @Test
    fun newEventSendsAnActionNamedBySlug() {
        MetrixAnalytics.newEvent("open_catalog")
        MetrixAnalytics.newEvent("add_to_cart", mapOf("product" to "book", "note" to null))

        val plain = sentOne("action", "name", "open_catalog")
        // An event sent with only a slug still carries an attributes object, just an empty one.
        assertEquals(0, plain.getJSONObject("attributes").length())
        assertFalse(plain.has("customName"))
        val withAttributes = sentOne("action", "name", "add_to_cart").getJSONObject("attributes")
        assertEquals("book", withAttributes.getString("product"))
    }

    @Test
    fun newEventByNameSendsAnActionWithCustomName() {
        MetrixAnalytics.newEventByName("Checkout started", mapOf("step" to 1))

        val action = sentOne("action", "customName", "Checkout started")
        assertFalse(action.has("name"))
        assertEquals(1, action.getJSONObject("attributes").getInt("step"))
    }

    @Test
    fun newRevenueSendsARevenueInIrrUnlessGivenACurrency() {
        MetrixAnalytics.newRevenue("purchase", 250000.0)
        // The first revenue gives no currency, so it must come out in IRR.
        MetrixAnalytics.newRevenue("refill", 3.5, RevenueCurrency.EUR)

        val inRials = sentOne("revenue", "name", "purchase")
        assertEquals(250000.0, inRials.getDouble("revenue"), 0.0)
        assertEquals("IRR", inRials.getString("currency"))
        assertEquals("EUR", sentOne("revenue", "name", "refill").getString("currency"))
    }

    @Test
    fun newRevenueByNameSendsARevenueWithCustomName() {
        MetrixAnalytics.newRevenueByName("Subscription", 4.99, RevenueCurrency.USD)
        MetrixAnalytics.newRevenueByName("Gift", 10.0)

        val revenue = sentOne("revenue", "customName", "Subscription")
        assertFalse(revenue.has("name"))
        assertEquals(4.99, revenue.getDouble("revenue"), 0.0)
        assertEquals("USD", revenue.getString("currency"))
        assertEquals("IRR", sentOne("revenue", "customName", "Gift").getString("currency"))
    }
}
