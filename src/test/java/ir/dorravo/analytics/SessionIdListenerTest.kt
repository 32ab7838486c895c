/*
 * Checks that the session id listener runs on the main thread once per session, with a new id each
 * time, and that the ids match, in order, the sessionId of each session message sent.
 */
package ir.dorravo.analytics

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionIdListenerTest {
    @Test
    fun theListenerGetsEachNewSessionIdOnTheMainThread() {
        AnalyticsHost.start()
        val ids = mutableListOf<String>()
        MetrixAnalytics.setSessionIdListener { id ->
            assertSame(Looper.getMainLooper(), Looper.myLooper())
            ids.add(id)
        }
        AnalyticsHost.settle()

        // Each runSession keeps at least one activity started from start to end, so each call is
        // expected to make one session.
        runSession()
        runSession()
        AnalyticsHost.settle()

        assertEquals(2, ids.size)
        assertNotEquals(ids[0], ids[1])
        assertEquals(ids, AnalyticsHost.sent("session").map { it.first.getString("sessionId") })
    }
}
