package ir.dorravo.analytics

import android.util.Log
import app.analytics.component.AnalyticsComponent
import ir.dorravo.analytics.messaging.MessageChannel
import ir.dorravo.analytics.messaging.RevenueCurrency
import ir.dorravo.analytics.messaging.UserGender
import ir.dorravo.internal.MetrixException
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.cpuExecutor
import ir.dorravo.internal.uiExecutor

/**
 * Public entry points. Every call hops to cpuExecutor and returns before the work runs, so
 * failures are logged there and never thrown to the caller.
 */
object Analytics {

    @JvmStatic
    fun getAnalyticsComponent(errorMessage: String): AnalyticsComponent? {
        val analyticsComponent = MetrixInternals.getComponent(AnalyticsComponent::class.java)
        // The error is logged only outside developer mode; in developer mode a missing component
        // is silently ignored.
        if (analyticsComponent == null && !MetrixInternals.developerMode) {
            Log.e("Metrix", errorMessage,
                    MetrixException("Unable to obtain the Metrix analytics component. This probably means Metrix" +
                            " initialization has failed."))
        }
        return analyticsComponent
    }

    /**
     * Sends a non-revenue user action to Metrix to be processed.
     *
     * @param slug Slug of the desired action.
     * @param jsonAttributes User action's attributes.
     */
    @JvmStatic
    fun sendUserAction(slug: String, jsonAttributes: Map<String, String>?) {
        // The lookup and send run on the cpu executor. If the component is missing, the action is
        // dropped after the error is logged.
        cpuExecutor {
            getAnalyticsComponent("Unable to send new user action")
                    ?.messageSender()
                    ?.sendAction(slug, jsonAttributes)
        }
    }

    /**
     * Sends a revenue user action to Metrix to be processed.
     *
     * @param slug Slug of the desired revenue action.
     * @param revenueAmount Amount of the revenue.
     * @param currency Currency of the revenue.
     */
    @JvmStatic
    fun sendRevenue(slug: String, revenueAmount: Double, currency: RevenueCurrency) {
        // The amount and currency are passed through unchanged; no rounding or conversion happens
        // here.
        cpuExecutor {
            getAnalyticsComponent("Unable to send new revenue")
                    ?.messageSender()
                    ?.sendRevenue(slug, revenueAmount, currency)
        }
    }

    /**
     * Sets a listener on session's number.
     */
    @JvmStatic
    fun setSessionNumberListener(sessionNumberListener: SessionNumberListener) {
        // Registration also runs on the cpu executor, so the listener may not be attached yet when
        // this returns.
        cpuExecutor {
            getAnalyticsComponent("Unable to set session number listener")
                    ?.session()
                    ?.setSessionNumberListener {
                        // Reposted through uiExecutor, so the app's listener does not run on the
                        // thread that reported the change.
                        uiExecutor {
                            sessionNumberListener.onSessionNumberChanged(it)
                        }
                    }
        }
    }

    /**
     * Sets a listener on session's id.
     */
    @JvmStatic
    fun setSessionIdListener(sessionIdListener: SessionIdListener) {
        cpuExecutor {
            getAnalyticsComponent("Unable to set session id listener")
                    ?.session()
                    ?.setSessionIdListener {
                        // Like the session number listener, this is reposted through uiExecutor
                        // before the app is called.
                        uiExecutor {
                            sessionIdListener.onSessionIdChanged(it)
                        }
                    }
        }
    }

    /**
     * Sets a custom attribute to be used in user's attributes.
     */
    @JvmStatic
    fun setUserCustomAttribute(key: String, value: String) {
        cpuExecutor {
            // The key is included in the message so a failed attribute can be told apart from
            // others.
            getAnalyticsComponent("Unable to set custom user attribute with key $key")
                    ?.userAttributes()
                    ?.setCustomAttribute(key, value)
        }
    }

    /**
     * Sets a custom ID of user to be used as an attribute of user.
     */
    @JvmStatic
    fun setUserCustomId(customId: String) {
        cpuExecutor {
            getAnalyticsComponent("Unable to set custom user id")
                    ?.userAttributes()
                    ?.setCustomId(customId)
        }
    }

    /**
     * Sets user's first name to be used as the first name attribute of user.
     */
    @JvmStatic
    fun setUserFirstName(firstName: String) {
        cpuExecutor {
            getAnalyticsComponent("Unable to set user first name")
                    ?.userAttributes()
                    ?.setFirstName(firstName)
        }
    }

    /**
     * Sets user's last name to be used as the last name attribute of user.
     */
    @JvmStatic
    fun setUserLastName(lastName: String) {
        cpuExecutor {
            getAnalyticsComponent("Unable to set user last name")
                    ?.userAttributes()
                    ?.setLastName(lastName)
        }
    }

    /**
     * Sets user's phone number to be used as an attribute of user.
     */
    @JvmStatic
    fun setUserPhoneNumber(phoneNumber: String) {
        cpuExecutor {
            getAnalyticsComponent("Unable to set user phone number")
                    ?.userAttributes()
                    ?.setPhoneNumber(phoneNumber)
        }
    }

    /**
     * Sets user's phone number sent to Metrix as an already hashed string to be used
     * as an attribute of user.
     */
    @JvmStatic
    fun setUserHashedPhoneNumber(hashedPhoneNumber: String) {
        // The value is forwarded as given and is not hashed here; the caller must supply the
        // already hashed form.
        cpuExecutor {
            getAnalyticsComponent("Unable to set hashed user phone number")
                    ?.userAttributes()
                    ?.setHashedPhoneNumber(hashedPhoneNumber)
        }
    }

    /**
     * Sets a user's email to be used as a user's attribute.
     */
    @JvmStatic
    fun setUserEmail(email: String) {
        cpuExecutor {
            getAnalyticsComponent("Unable to set user email")
                    ?.userAttributes()
                    ?.setEmail(email)
        }
    }

    /**
     * Sets a user's email sent to Metrix as an already hashed string to be used
     * as an attribute of user.
     */
    @JvmStatic
    fun setUserHashedEmail(hashedEmail: String) {
        cpuExecutor {
            getAnalyticsComponent("Unable to set hashed user email")
                    ?.userAttributes()
                    ?.setHashedEmail(hashedEmail)
        }
    }

    /**
     * Sets a user's country to be used as user's attribute.
     */
    @JvmStatic
    fun setUserCountry(country: String) {
        cpuExecutor {
            getAnalyticsComponent("Unable to set user country")
                    ?.userAttributes()
                    ?.setCountry(country)
        }
    }

    /**
     * Sets a user's current city to be used as user's attribute
     */
    @JvmStatic
    fun setUserCity(city: String) {
        cpuExecutor {
            getAnalyticsComponent("Unable to set user city")
                    ?.userAttributes()
                    ?.setCity(city)
        }
    }

    /**
     * Sets a user's current region to be used as user's attribute
     */
    @JvmStatic
    fun setUserRegion(region: String) {
        cpuExecutor {
            getAnalyticsComponent("Unable to set user region")
                    ?.userAttributes()
                    ?.setRegion(region)
        }
    }

    /**
     * Sets a user's locality to be used as user's attribute
     */
    @JvmStatic
    fun setUserLocality(locality: String) {
        cpuExecutor {
            getAnalyticsComponent("Unable to set user locality")
                    ?.userAttributes()
                    ?.setLocality(locality)
        }
    }


    /**
     * Sets a user's gender. Since this is a pre-defined set of values,
     * an instance of enum UserGender should be passed.
     */
    @JvmStatic
    fun setUserGender(gender: UserGender) {
        cpuExecutor {
            getAnalyticsComponent("Unable to set user gender")
                    ?.userAttributes()
                    ?.setGender(gender)
        }
    }

    /**
     * Sets a user's birthday using a timestamp in milliseconds.
     */
    @JvmStatic
    fun setUserBirthday(birthday: Long) {
        // Expects epoch milliseconds; UserAttributes converts it with millis before comparing.
        cpuExecutor {
            getAnalyticsComponent("Unable to set user birthday")
                    ?.userAttributes()
                    ?.setBirthday(birthday)
        }
    }

    /**
     * Sets user's fcm token to be used as an attribute of user.
     */
    @JvmStatic
    fun setUserFcmToken(fcmToken: String) {
        cpuExecutor {
            getAnalyticsComponent("Unable to set user fcmToken")
                    ?.userAttributes()
                    ?.setFcmToken(fcmToken)
        }
    }

    /**
     * Adds a new channel evidencing user has opted in for one of available channels.
     */
    @JvmStatic
    fun addUserChannel(channel: MessageChannel) {
        // Adding a channel the user already has changes nothing and sends no update.
        cpuExecutor {
            getAnalyticsComponent("Unable to set a new channel for user")
                    ?.userAttributes()
                    ?.addChannel(channel)
        }
    }


    /**
     * Removes a channel from user's channels evidencing user has disabled messages through this channel
     */
    @JvmStatic
    fun disableUserChannel(channel: MessageChannel) {
        // Removing a channel the user does not have changes nothing and sends no update.
        cpuExecutor {
            getAnalyticsComponent("Unable to disable channel for the user")
                    ?.userAttributes()
                    ?.removeChannel(channel)
        }
    }
}
