/*
 * Static facade that forwards app-level tracking calls to Analytics and, for user IDs, also to
 * ir.dorravo.Metrix. Events and revenue go straight through, with overloads filling in default
 * arguments. The nested User class forwards profile and messaging-channel settings the same way,
 * and keeps the custom ID in step across both backends.
 */
package ir.dorravo.analytics;

import ir.dorravo.analytics.messaging.MessageChannel;
import ir.dorravo.analytics.messaging.RevenueCurrency;
import ir.dorravo.analytics.messaging.UserGender;

import java.util.Map;

public class MetrixAnalytics {
    public static void setUserIdListener(UserIdListener listener) {
        // The method reference adapts UserIdListener to the callback Metrix expects; it is
        // evaluated here, so a null listener throws NullPointerException at registration rather
        // than later.
        ir.dorravo.Metrix.setUserIdListener(listener::onUserIdReceived);
    }

    public static void setSessionNumberListener(SessionNumberListener listener) {
        Analytics.setSessionNumberListener(listener);
    }

    public static void setSessionIdListener(SessionIdListener listener) {
        Analytics.setSessionIdListener(listener);
    }

    public static void newEvent(String slug) {
        // Convenience overload: forwards null as the attribute map, so callers need not build an
        // empty one.
        newEvent(slug, null);
    }

    public static void newEvent(String slug, Map<String, String> customAttributes) {
        Analytics.sendUserAction(slug, customAttributes);
    }

    public static void newRevenue(String slug, double revenue) {
        // Revenue without an explicit currency is always recorded as RevenueCurrency.IRR.
        newRevenue(slug, revenue, RevenueCurrency.IRR);
    }

    public static void newRevenue(String slug, double revenue, RevenueCurrency currency) {
        Analytics.sendRevenue(slug, revenue, currency);
    }

    /**
     * Groups user-profile setters; each call forwards one value to Analytics, except the custom ID
     * methods, which also update Metrix.
     */
    public static class User {

        public static void setCustomAttribute(String key, String value) {
            Analytics.setUserCustomAttribute(key, value);
        }

        public static void setUserCustomId(String value) {
            // The custom ID is written to Metrix first and then to Analytics, so both hold the
            // same value.
            ir.dorravo.Metrix.setUserCustomId(value);
            Analytics.setUserCustomId(value);
        }

        public static void deleteUserCustomId() {
            ir.dorravo.Metrix.deleteUserCustomId();
            // Analytics has no delete call here, so the ID is cleared by sending an empty string.
            Analytics.setUserCustomId("");
        }

        public static void setFirstName(String firstName) {
            Analytics.setUserFirstName(firstName);
        }

        public static void setLastName(String lastName) {
            Analytics.setUserLastName(lastName);
        }

        public static void setPhoneNumber(String phoneNumber) {
            Analytics.setUserPhoneNumber(phoneNumber);
        }

        public static void setHashedPhoneNumber(String hashedPhoneNumber) {
            Analytics.setUserHashedPhoneNumber(hashedPhoneNumber);
        }

        public static void setEmail(String email) {
            Analytics.setUserEmail(email);
        }

        public static void setHashedEmail(String hashedEmail) {
            Analytics.setUserHashedEmail(hashedEmail);
        }

        public static void setCountry(String country) {
            Analytics.setUserCountry(country);
        }

        public static void setCity(String city) {
            Analytics.setUserCity(city);
        }

        public static void setRegion(String region) {
            Analytics.setUserRegion(region);
        }

        public static void setLocality(String locality) {
            Analytics.setUserLocality(locality);
        }

        public static void setGender(UserGender gender) {
            Analytics.setUserGender(gender);
        }

        public static void setBirthday(Long birthday) {
            // Unboxing means a null birthday throws NullPointerException before Analytics is
            // reached.
            Analytics.setUserBirthday(birthday.longValue());
        }

        public static void setFcmToken(String fcmToken) {
            Analytics.setUserFcmToken(fcmToken);
        }

        public static void channelEnabled(MessageChannel channel) {
            Analytics.addUserChannel(channel);
        }

        public static void channelDisabled(MessageChannel channel) {
            // Disabling maps to disableUserChannel, the counterpart of addUserChannel used by
            // channelEnabled.
            Analytics.disableUserChannel(channel);
        }
    }
}
