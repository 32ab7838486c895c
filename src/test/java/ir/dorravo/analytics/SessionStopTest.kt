/*
 * Checks that a session's message is sent as soon as its last activity stops, with IMMEDIATE
 * priority. The message must carry the session number, the activities in the order they resumed,
 * and how long the session lasted.
 */
package ir.dorravo.analytics

import android.os.Looper
import ir.dorravo.internal.messaging.SendPriority
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SessionStopTest {
    @Test
    fun eachStoppedSessionSendsASessionMessageAtOnce() {
        AnalyticsHost.start()

        // idleFor moves Robolectric's clock five seconds forward between the two screens, so the
        // duration must fall between 5000 and 6000 ms.
        runSession { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)) }
        assertEquals(1, AnalyticsHost.sent("session").size)
        runSession()

        val (first, priority) = AnalyticsHost.sent("session")[0]
        assertEquals(SendPriority.IMMEDIATE, priority)
        assertEquals(1, first.getInt("sessionNum"))
        val flow = first.getJSONArray("screenFlow")
        assertEquals(listOf("CatalogActivity", "CartActivity"), List(flow.length()) { flow.getString(it) })
        assertTrue(first.getLong("duration") in 5000L..6000L)
        assertEquals(2, AnalyticsHost.sent("session").size)
    }
}
