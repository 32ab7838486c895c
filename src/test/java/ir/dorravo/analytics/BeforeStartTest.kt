/*
 * Shows that calls made before the start are logged under the "Metrix" tag, and not logged in
 * developer mode. It also shows that they are never sent once the SDK starts later.
 */
package ir.dorravo.analytics

import ir.dorravo.internal.MetrixInternals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class BeforeStartTest {
    @Test
    fun aCallBeforeTheStartLogsTheErrorOutsideDeveloperModeAndSendsNothing() {
        MetrixAnalytics.newEvent("too_early")
        MetrixAnalytics.newRevenue("too_early", 1.0)
        AnalyticsHost.settle()

        val errors = ShadowLog.getLogsForTag("Metrix").map { it.msg }
        // Each task logs the message it passed to the components check.
        assertTrue(errors.contains("Unable to send new user action"))
        assertTrue(errors.contains("Unable to send new revenue"))

        ShadowLog.clear()
        // Developer mode must be reset afterwards, since it is shared by later code in the same
        // process.
        MetrixInternals.developerMode = true
        MetrixAnalytics.newEvent("too_early")
        AnalyticsHost.settle()
        assertTrue(ShadowLog.getLogsForTag("Metrix").isEmpty())
        MetrixInternals.developerMode = false

        // Starting afterwards does not replay the earlier calls: the courier stays empty.
        AnalyticsHost.start()
        AnalyticsHost.settle()
        assertTrue(AnalyticsHost.core.messageCourier().sent.isEmpty())
    }
}
