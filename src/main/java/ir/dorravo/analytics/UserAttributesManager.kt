/*
 * Keeps user attributes in memory, read lazily from storage, and reacts to bursts of change
 * signals on userChanges. Once signals stop, it persists the current user and, if analytics is
 * enabled, queues a copy as a User message. It then passes a flat attribute map to UserIdProvider.
 * Whatever the User held by userLazy contains when the debounce fires is what gets saved and sent;
 * the Boolean emitted is never read.
 */
package ir.dorravo.analytics

import ir.dorravo.UserIdProvider
import ir.dorravo.analytics.messaging.User
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.PersistedItem
import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.utils.common.Time
import ir.dorravo.utils.common.millis
import ir.dorravo.utils.common.rx.PublishRelay
import ir.dorravo.utils.common.rx.justDo
import ir.dorravo.internal.log.Mlog

/**
 * Keeps the stored user attributes. Shortly after changes stop arriving on [userChanges],
 * it persists them, sends them as a User message and registers them with [UserIdProvider].
 */
internal class UserAttributesManager(
    private val messageSender: MessageSender,
    private val userIdProvider: UserIdProvider,
    storage: MetrixStorage,
) {

    companion object {
        /**
         * Example: five signals 100 ms apart produce a single save and send, 300 ms after the last
         * signal.
         */
        private val debounceInterval: Time = 300L.millis()
    }

    val userLazy: Lazy<User>
    val userChanges: PublishRelay<Boolean>
    val storedUser: PersistedItem<User>

    init {
        userChanges = PublishRelay()
        storedUser = storage.storedObject("user-attributes", User(), User::class.java)
        // Storage is read on first access rather than at construction.
        userLazy = lazy {
            storedUser.get()
        }

        userChanges.debounce(debounceInterval).justDo {
            Mlog.trace("User", "Sending a new User attributes message")

            // Persisting happens even when analytics is disabled; only the message send depends on
            // the flag.
            storedUser.set(userLazy.value)

            // copy() gives the queued message its own User object, separate from the in-memory one
            // that later changes reach.
            val user = userLazy.value.copy()
            if (messageSender.metrixConfig.getBoolean("analyticsSDKEnabled", true)) {
                Mlog.info.message("New user attribute received").withTag("User")
                    .withData("Attributes", user).logCatData().log()
                messageSender.messageCourier.newMessage(user, SendPriority.WHENEVER)
            }

            val currentUser = userLazy.value
            val attributes = LinkedHashMap<String, Any>()
            // An empty customId is left out of the map entirely, the same as a null one.
            currentUser.customId?.takeIf { it.isNotEmpty() }?.let { attributes["customId"] = it }
            currentUser.firstName?.let { attributes["firstName"] = it }
            currentUser.lastName?.let { attributes["lastName"] = it }
            currentUser.phoneNumber?.let { attributes["phone"] = it }
            currentUser.hashedPhoneNumber?.let { attributes["hashedPhone"] = it }
            currentUser.email?.let { attributes["email"] = it }
            currentUser.hashedEmail?.let { attributes["hashedEmail"] = it }
            currentUser.country?.let { attributes["country"] = it }
            currentUser.city?.let { attributes["city"] = it }
            currentUser.region?.let { attributes["region"] = it }
            currentUser.locality?.let { attributes["locality"] = it }
            // Gender is registered by enum name and birthday as a string of milliseconds.
            currentUser.gender?.let { attributes["gender"] = it.name }
            currentUser.birthday?.let { attributes["birthday"] = it.toMillis().toString() }
            currentUser.fcmToken?.let { attributes["fcmToken"] = it }
            // Custom attributes are added last, so a custom key such as email overwrites the
            // built-in value under the same key.
            attributes.putAll(currentUser.customAttributes)
            userIdProvider.registerUserAttributes(attributes)
        }
    }
}
