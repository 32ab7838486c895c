/*
 * Registers only the Core and Sentry components and then runs the module initializers directly.
 * The start must fail with a ComponentNotAvailableException that names the Session component and
 * must leave no AnalyticsComponent registered.
 */
package ir.dorravo.analytics

import ir.dorravo.di.CoreComponent
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.init.ComponentNotAvailableException
import ir.dorravo.internal.init.MetrixStartup
import ir.dorravo.sentry.Sentry
import ir.dorravo.sentry.di.SentryComponent
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MissingComponentTest {
    @Test
    fun startWithoutTheSessionComponentStopsNamingIt() {
        val application = RuntimeEnvironment.getApplication()
        MetrixInternals.registerComponent("Core", CoreComponent::class.java, CoreComponent(application))
        MetrixInternals.registerComponent("Sentry", SentryComponent::class.java, SentryComponent(Sentry()))

        // initializeModules creates the analytics initializer by its class name and runs
        // preInitialize, then postInitialize, so Session is absent only because this test never
        // registered it.
        val error = assertThrows(ComponentNotAvailableException::class.java) {
            MetrixStartup.initializeModules(application)
        }
        assertTrue(error.message!!.contains("Session"))
        assertNull(MetrixInternals.getComponent(AnalyticsComponent::class.java))
    }
}
