/*
 * Shows that a custom attribute may reuse a built-in key such as email. Both values end up in the
 * user message, and the custom value wins in the registered attributes.
 */
package ir.dorravo.analytics

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomAttributeTest {
    @Test
    fun customAttributesGoInTheMessageAndOverrideBuiltInKeys() {
        val core = AnalyticsHost.start()
        MetrixAnalytics.User.setEmail("built-in@example.com")
        MetrixAnalytics.User.setCustomAttribute("email", "custom@example.com")
        MetrixAnalytics.User.setCustomAttribute("tier", 3)
        AnalyticsHost.settleUser()

        val message = AnalyticsHost.sent("user").single().first
        val custom = message.getJSONObject("custom")
        assertEquals(3, custom.getInt("tier"))
        assertEquals("custom@example.com", custom.getString("email"))
        // The built-in email stays at the top level of the message, untouched by the custom one.
        assertEquals("built-in@example.com", message.getString("email"))
        // The registration carries only the custom attributes, with the custom email value.
        assertEquals(mapOf("email" to "custom@example.com", "tier" to 3), core.userIdProvider().registeredAttributes.single())
    }
}
