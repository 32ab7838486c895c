/*
 * Static API that apps call to report events and revenue, attach session listeners and set user
 * attributes. Almost every method wraps its arguments in a task object and hands it to
 * cpuExecutor. The user-id listener and custom-id changes also go straight to Metrix.
 */
package ir.dorravo.analytics

import ir.dorravo.Metrix
import ir.dorravo.analytics.messaging.MessageChannel
import ir.dorravo.analytics.messaging.RevenueCurrency
import ir.dorravo.analytics.messaging.UserGender
import ir.dorravo.internal.cpuExecutor

/**
 * Public entry point of the analytics SDK.
 * Most calls are handed to the CPU executor.
 */
public object MetrixAnalytics {

    /**
     * Set a listener for the Metrix user ID.
     */
    @JvmStatic
    fun setUserIdListener(listener: UserIdListener) {
        // Unlike the session listeners, this listener is registered with Metrix directly instead
        // of through cpuExecutor.
        Metrix.setUserIdListener(listener::onUserIdReceived)
    }

    /**
     * Set a listener for session number.
     */
    @JvmStatic
    fun setSessionNumberListener(listener: SessionNumberListener) {
        // The session-number listener is bound by a task run through cpuExecutor.
        cpuExecutor(SessionListenerBinder(listener))
    }

    /**
     * Set a listener for session id.
     */
    @JvmStatic
    fun setSessionIdListener(listener: SessionIdListener) {
        cpuExecutor(RegisterSessionIdListener(listener))
    }

    /**
     * Shorthand for the two-argument overload with no custom attributes.
     */
    @JvmStatic
    fun newEvent(slug: String) {
        newEvent(slug, null)
    }

    @JvmStatic
    fun newEventByName(name: String) {
        newEventByName(name, null)
    }

    @JvmStatic
    fun newEvent(slug: String, customAttributes: Map<String, Any?>?) {
        cpuExecutor(SendUserActionBySlug(slug, customAttributes))
    }

    @JvmStatic
    fun newEventByName(name: String, customAttributes: Map<String, Any?>?) {
        cpuExecutor(SendUserActionByName(name, customAttributes))
    }

    /**
     * When no currency is given, revenue is reported in RevenueCurrency.IRR.
     */
    @JvmStatic
    fun newRevenue(slug: String, revenue: Double) {
        newRevenue(slug, revenue, RevenueCurrency.IRR)
    }

    @JvmStatic
    fun newRevenueByName(name: String, revenue: Double) {
        newRevenueByName(name, revenue, RevenueCurrency.IRR)
    }

    @JvmStatic
    fun newRevenue(slug: String, revenue: Double, currency: RevenueCurrency) {
        cpuExecutor(SendRevenueBySlug(slug, revenue, currency))
    }

    @JvmStatic
    fun newRevenueByName(name: String, revenue: Double, currency: RevenueCurrency) {
        cpuExecutor(SendRevenueByName(name, revenue, currency))
    }

    /**
     * A nested object, so Java callers write MetrixAnalytics.User.setEmail(...).
     */
    public object User {

        @JvmStatic
        fun setCustomAttribute(key: String, value: Any) {
            cpuExecutor(SetCustomUserAttribute(key, value))
        }

        @JvmStatic
        fun setUserCustomId(id: String) {
            // The id is sent to Metrix core immediately and also, through cpuExecutor, to the
            // analytics user task.
            Metrix.setUserCustomId(id)
            cpuExecutor(SetCustomUserId(id))
        }

        @JvmStatic
        fun deleteUserCustomId() {
            Metrix.deleteUserCustomId()
            // Deletion reaches the analytics task as an empty id. UserAttributesManager leaves an
            // empty customId out of the attributes it registers.
            cpuExecutor(SetCustomUserId(""))
        }

        @JvmStatic
        fun setFirstName(firstName: String) {
            cpuExecutor(SetUserFirstName(firstName))
        }

        @JvmStatic
        fun setLastName(lastName: String) {
            cpuExecutor(SetUserLastName(lastName))
        }

        @JvmStatic
        fun setPhoneNumber(phoneNumber: String) {
            cpuExecutor(SetUserPhoneNumber(phoneNumber))
        }

        @JvmStatic
        fun setHashedPhoneNumber(hashedPhoneNumber: String) {
            cpuExecutor(SetHashedUserPhoneNumber(hashedPhoneNumber))
        }

        @JvmStatic
        fun setEmail(email: String) {
            cpuExecutor(SetUserEmail(email))
        }

        @JvmStatic
        fun setHashedEmail(hashedEmail: String) {
            cpuExecutor(SetHashedUserEmail(hashedEmail))
        }

        @JvmStatic
        fun setCountry(country: String) {
            cpuExecutor(SetUserCountry(country))
        }

        @JvmStatic
        fun setCity(city: String) {
            cpuExecutor(SetUserCity(city))
        }

        @JvmStatic
        fun setRegion(region: String) {
            cpuExecutor(SetUserRegion(region))
        }

        @JvmStatic
        fun setLocality(locality: String) {
            cpuExecutor(SetUserLocality(locality))
        }

        @JvmStatic
        fun setGender(gender: UserGender) {
            cpuExecutor(SetUserGender(gender))
        }

        @JvmStatic
        fun setBirthday(birthday: Long?) {
            // Precondition: birthday must not be null. The !! throws NullPointerException on the
            // caller's thread before anything reaches cpuExecutor.
            cpuExecutor(SetUserBirthday(birthday!!))
        }

        @JvmStatic
        fun setFcmToken(fcmToken: String) {
            cpuExecutor(SetUserFcmToken(fcmToken))
        }

        @JvmStatic
        fun channelEnabled(channel: MessageChannel) {
            // Enabling and disabling a channel are separate task types rather than one task with a
            // flag.
            cpuExecutor(EnableChannelAction(channel))
        }

        @JvmStatic
        fun channelDisabled(channel: MessageChannel) {
            cpuExecutor(DisableChannelAction(channel))
        }
    }
}
