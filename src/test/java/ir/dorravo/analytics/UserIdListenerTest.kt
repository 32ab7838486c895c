/*
 * Checks that the user id listener is called once, on the main thread, with the user id held by
 * the core's UserIdProvider; the list is read only after AnalyticsHost.settle().
 */
package ir.dorravo.analytics

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserIdListenerTest {
    @Test
    fun theListenerGetsTheUserIdTheCoreHolds() {
        val core = AnalyticsHost.start()
        val ids = mutableListOf<String>()
        MetrixAnalytics.setUserIdListener { id ->
            assertSame(Looper.getMainLooper(), Looper.myLooper())
            ids.add(id)
        }
        AnalyticsHost.settle()

        assertEquals(listOf(core.userIdProvider().userId), ids)
    }
}
