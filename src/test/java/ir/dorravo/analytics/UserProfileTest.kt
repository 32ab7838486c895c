/*
 * Checks how MetrixAnalytics.User turns profile changes into one user message with WHENEVER
 * priority and one attribute registration with the core's UserIdProvider. start() records the
 * counts that the start itself produced. oneUserUpdate and noUserUpdate compare against those
 * counts, and oneUserUpdate moves them forward after each check. The tests cover merging many
 * setters into one update, skipping values that are already stored, the custom id with its
 * identify message, and the channel set.
 */
package ir.dorravo.analytics

import ir.dorravo.analytics.messaging.MessageChannel
import ir.dorravo.analytics.messaging.User
import ir.dorravo.analytics.messaging.UserGender
import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.utils.common.millis
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserProfileTest {
    private val core get() = AnalyticsHost.core
    /**
     * These counts are taken after the start's own user traffic settles. oneUserUpdate raises
     * them, so one test can check several updates in turn.
     */
    private var usersBefore = 0
    private var registrationsBefore = 0

    @Before
    fun start() {
        AnalyticsHost.start()
        AnalyticsHost.settleUser()
        usersBefore = AnalyticsHost.sent("user").size
        registrationsBefore = core.userIdProvider().registeredAttributes.size
    }

    /** Waits for the user's changes, checks that they made one message and one registration. */
    private fun oneUserUpdate(): Pair<JSONObject, Map<String, Any>> {
        AnalyticsHost.settleUser()
        val users = AnalyticsHost.sent("user")
        val registrations = core.userIdProvider().registeredAttributes
        assertEquals(usersBefore + 1, users.size)
        assertEquals(registrationsBefore + 1, registrations.size)
        assertEquals(SendPriority.WHENEVER, users.last().second)
        usersBefore = users.size
        registrationsBefore = registrations.size
        // Returns the newest message and the newest registration, which belong to the update just
        // counted.
        return users.last().first to registrations.last()
    }

    private fun noUserUpdate() {
        AnalyticsHost.settleUser()
        assertEquals(usersBefore, AnalyticsHost.sent("user").size)
        assertEquals(registrationsBefore, core.userIdProvider().registeredAttributes.size)
    }

    @Test
    fun profileChangesCollapseIntoOneSaveMessageAndRegistration() {
        MetrixAnalytics.User.run {
            setFirstName("Sara")
            setLastName("Karimi")
            setPhoneNumber("+989121234567")
            setHashedPhoneNumber("hashed-phone")
            setEmail("sara@example.com")
            setHashedEmail("hashed-email")
            setCountry("Iran")
            setCity("Tehran")
            setRegion("Tehran Province")
            setLocality("Vanak")
            setGender(UserGender.FEMALE)
            setBirthday(631152000000L)
            setFcmToken("fcm-token")
        }
        val (message, registered) = oneUserUpdate()

        val expected = mapOf(
            "firstName" to "Sara", "lastName" to "Karimi", "phone" to "+989121234567",
            "hashedPhone" to "hashed-phone", "email" to "sara@example.com", "hashedEmail" to "hashed-email",
            "country" to "Iran", "city" to "Tehran", "region" to "Tehran Province", "locality" to "Vanak",
            "fcmToken" to "fcm-token"
        )
        expected.forEach { (key, value) -> assertEquals(value, message.getString(key)) }
        assertEquals("Female", message.getString("gender"))
        assertEquals(631152000000L, message.getLong("birthday"))
        // The registration holds exactly these keys but in a different form from the message:
        // gender is the enum name "FEMALE" rather than "Female", and birthday is the string
        // "631152000000" rather than a number.
        assertEquals(expected + mapOf("gender" to "FEMALE", "birthday" to "631152000000"), registered)

        // The stored User keeps the birthday as a Time, which must equal millis of the same
        // number.
        val saved = core.metrixStorage().storedObject("user-attributes", User(), User::class.java).get()
        assertEquals("Karimi", saved.lastName)
        assertEquals(millis(631152000000L), saved.birthday)

        // Both values equal what is already stored, so no message or registration may follow.
        MetrixAnalytics.User.setFirstName("Sara")
        MetrixAnalytics.User.setGender(UserGender.FEMALE)
        noUserUpdate()
    }

    @Test
    fun customIdIsToldToTheCoreIdentifiedAndDeleted() {
        MetrixAnalytics.User.setUserCustomId("customer-42")
        val (message, registered) = oneUserUpdate()

        assertEquals("customer-42", core.userIdProvider().customUserId)
        val identify = AnalyticsHost.sent("identify").last()
        assertEquals("customer-42", identify.first.getString("identity"))
        // The identify message goes out with IMMEDIATE priority, unlike the user message.
        assertEquals(SendPriority.IMMEDIATE, identify.second)
        assertEquals("customer-42", message.getString("customId"))
        assertEquals("customer-42", registered["customId"])

        MetrixAnalytics.User.deleteUserCustomId()
        val (afterDelete, registeredAfterDelete) = oneUserUpdate()
        assertEquals(null, core.userIdProvider().customUserId)
        // After the delete, the message still carries customId as an empty string, while the
        // registration leaves the key out.
        assertEquals("", afterDelete.getString("customId"))
        assertFalse(registeredAfterDelete.containsKey("customId"))
    }

    @Test
    fun channelsAreEnabledAndDisabled() {
        MetrixAnalytics.User.channelEnabled(MessageChannel.SMS)
        MetrixAnalytics.User.channelEnabled(MessageChannel.PUSH)
        val channels = oneUserUpdate().first.getJSONArray("channels")
        // Both enables fold into one update. The list keeps the order in which the channels were
        // enabled and shows each channel by its display name, "SMS" and "Push".
        assertEquals(listOf("SMS", "Push"), List(channels.length()) { channels.getString(it) })

        MetrixAnalytics.User.channelDisabled(MessageChannel.SMS)
        val left = oneUserUpdate().first.getJSONArray("channels")
        assertEquals(listOf("Push"), List(left.length()) { left.getString(it) })

        // Disabling a channel that is already off and enabling one that is already on change
        // nothing, so neither may cause an update.
        MetrixAnalytics.User.channelDisabled(MessageChannel.EMAIL)
        MetrixAnalytics.User.channelEnabled(MessageChannel.PUSH)
        noUserUpdate()
    }
}
