/*
 * Keeps the user's profile attributes in memory, persists them and reports them after changes
 * settle. Each setter compares the new value with the cached user and, only when it differs,
 * mutates that user and pushes a signal into a relay. A debounced subscription, started in the
 * constructor, then stores the user, sends a duplicate as a user-attributes message and registers
 * its payload map with the user id provider.
 */
package ir.dorravo.analytics

import app.analytics.messaging.AnalyticsEventSender
import ir.dorravo.UserIdProvider
import ir.dorravo.analytics.messaging.MessageChannel
import ir.dorravo.analytics.messaging.User
import ir.dorravo.analytics.messaging.UserGender
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.log.Mlog
import ir.dorravo.utils.common.millis
import ir.dorravo.utils.common.rx.PublishRelay
import ir.dorravo.utils.common.rx.justDo

class UserAttributes(
    private val messageSender: AnalyticsEventSender,
    private val userIdProvider: UserIdProvider,
    storage: MetrixStorage
) {
    companion object {
        /**
         * Quiet period that must follow a burst of changes before one save-and-send runs; setters
         * at 0, 100 and 200 ms give a single send near 500 ms.
         */
        private val DEBOUNCE_INTERVAL = 300L.millis
    }

    /**
     * Backed by storage under the key user-attributes, with an empty User() passed as the default.
     */
    private val userStorage = storage.storedObject(
        "user-attributes",
        User(),
        User::class.java
    )

    /**
     * Loaded on first access only; every setter then mutates this same instance, so user includes
     * edits not yet saved.
     */
    private val cachedUser = lazy { userStorage.get() }
    val user get() = cachedUser.value

    /**
     * Carries only a signal; the emitted value is ignored and the whole current user is sent.
     */
    private val changes = PublishRelay<Boolean>()

    /**
     * Subscribes during construction so changes from any setter call are observed.
     */
    init {
        observeChanges()
    }

    fun setCustomAttribute(key: String, value: String) {
        // The equality check avoids saving or resending when the value is unchanged.
        if (user.customAttributes[key] != value) {
            user.customAttributes[key] = value
            changes.accept(true)
        }
    }

    fun setCustomId(customId: String) {
        if (user.customId != customId) {
            user.customId = customId
            changes.accept(true)
        }
    }

    fun setFirstName(firstName: String) {
        if (user.firstName != firstName) {
            user.firstName = firstName
            changes.accept(true)
        }
    }

    fun setLastName(lastName: String) {
        if (user.lastName != lastName) {
            user.lastName = lastName
            changes.accept(true)
        }
    }

    fun setPhoneNumber(phoneNumber: String) {
        if (user.phoneNumber != phoneNumber) {
            user.phoneNumber = phoneNumber
            changes.accept(true)
        }
    }

    fun setHashedPhoneNumber(hashedPhoneNumber: String) {
        if (user.hashedPhoneNumber != hashedPhoneNumber) {
            user.hashedPhoneNumber = hashedPhoneNumber
            changes.accept(true)
        }
    }

    fun setEmail(email: String) {
        if (user.email != email) {
            user.email = email
            changes.accept(true)
        }
    }

    fun setHashedEmail(hashedEmail: String) {
        if (user.hashedEmail != hashedEmail) {
            user.hashedEmail = hashedEmail
            changes.accept(true)
        }
    }

    fun setCountry(country: String) {
        if (user.country != country) {
            user.country = country
            changes.accept(true)
        }
    }

    fun setCity(city: String) {
        if (user.city != city) {
            user.city = city
            changes.accept(true)
        }
    }

    fun setRegion(region: String) {
        if (user.region != region) {
            user.region = region
            changes.accept(true)
        }
    }

    fun setLocality(locality: String) {
        if (user.locality != locality) {
            user.locality = locality
            changes.accept(true)
        }
    }

    fun setGender(gender: UserGender) {
        if (user.gender != gender) {
            user.gender = gender
            changes.accept(true)
        }
    }

    fun setBirthday(birthday: Long) {
        // Compared in converted form, so setting the same timestamp twice counts as unchanged.
        if (user.birthday != birthday.millis) {
            user.birthday = birthday.millis
            changes.accept(true)
        }
    }

    fun setFcmToken(fcmToken: String) {
        if (user.fcmToken != fcmToken) {
            user.fcmToken = fcmToken
            changes.accept(true)
        }
    }

    fun addChannel(channel: MessageChannel) {
        // Channels behave as a set: adding a present channel or removing an absent one emits
        // nothing.
        if (!user.channels.contains(channel)) {
            user.channels.add(channel)
            changes.accept(true)
        }
    }

    fun removeChannel(channel: MessageChannel) {
        if (user.channels.contains(channel)) {
            user.channels.remove(channel)
            changes.accept(true)
        }
    }

    private fun observeChanges() {
        // Saves before sending, and hands the sender User.duplicate(user) rather than the cached
        // instance that setters keep mutating.
        changes.debounce(DEBOUNCE_INTERVAL).justDo {
            Mlog.trace("User", "Sending a new User attributes message")
            userStorage.set(user)
            messageSender.sendUserAttributes(User.duplicate(user))
            userIdProvider.registerUserAttributes(user.toPayloadMap())
        }
    }
}
