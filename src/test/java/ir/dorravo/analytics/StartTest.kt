/*
 * Checks that starting the host registers AnalyticsComponent, the "reactnative" engine and all
 * four analytics message classes with the core.
 */
package ir.dorravo.analytics

import ir.dorravo.analytics.messaging.Action
import ir.dorravo.analytics.messaging.Identify
import ir.dorravo.analytics.messaging.Revenue
import ir.dorravo.analytics.messaging.RevenueCurrency
import ir.dorravo.analytics.messaging.User
import ir.dorravo.internal.MetrixInternals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startRegistersTheComponentTheMessageTypesAndTheEngine() {
        val core = AnalyticsHost.start()

        assertNotNull(MetrixInternals.getComponent(AnalyticsComponent::class.java))
        assertTrue("reactnative" in core.engineRegistry().engines)
        val registry = core.messageRegistry()
        // messageClass finds only the types that register() has moved out of the pending list and
        // returns null for any other, so each match shows that the module both added the type and
        // registered it.
        listOf(Action(attributes = emptyMap()), Revenue(revenue = 1.0, currency = RevenueCurrency.EUR), User(), Identify("id"))
            .forEach { assertEquals(it.javaClass, registry.messageClass(it)) }
    }
}
