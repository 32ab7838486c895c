/*
 * Checks that the session number listener runs on the main thread once per session, that the
 * number rises by one, and that the numbers match, in order, the sessionNum of the session
 * messages sent.
 */
package ir.dorravo.analytics

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionNumberListenerTest {
    @Test
    fun theListenerGetsEachNewSessionNumberOnTheMainThread() {
        AnalyticsHost.start()
        val numbers = mutableListOf<Int>()
        MetrixAnalytics.setSessionNumberListener { number ->
            assertSame(Looper.getMainLooper(), Looper.myLooper())
            numbers.add(number)
        }
        AnalyticsHost.settle()

        runSession()
        runSession()
        AnalyticsHost.settle()

        assertEquals(2, numbers.size)
        // Only the step of one is checked, not the number the count starts from.
        assertEquals(numbers[0] + 1, numbers[1])
        assertEquals(numbers, AnalyticsHost.sent("session").map { it.first.getInt("sessionNum") })
    }
}
