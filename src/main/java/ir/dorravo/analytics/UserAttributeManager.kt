/*
 * Holds the persisted user profile that the setter actions edit in place, and turns their change
 * signals into debounced saves, user messages and a flat attribute map. Actions modify getUser()
 * and push true on userChangedRelay. After a quiet interval the subscription stores the user,
 * queues a copy for sending when the service is active, and passes the map to userIdProvider.
 */
package ir.dorravo.analytics

import ir.dorravo.UserIdProvider
import ir.dorravo.analytics.sender.MessageSender
import ir.dorravo.analytics.messaging.User
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.PersistedItem
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.utils.common.Time
import ir.dorravo.utils.common.millis
import ir.dorravo.utils.common.rx.PublishRelay
import ir.dorravo.utils.common.rx.justDo

internal const val USER_TAG = "User"

internal class UserAttributeManager(
    private val messageSender: MessageSender,
    private val userIdProvider: UserIdProvider,
    storage: MetrixStorage
) {

    private val userAttributesStorage: PersistedItem<User> =
        storage.storedObject("user-attributes", User(), User::class.java)
    /**
     * The user is read from storage on the first getUser() call and then shared, so every action
     * edits this one instance until it is saved.
     */
    private val userLazy = lazy { userAttributesStorage.get() }

    internal val userChangedRelay = PublishRelay<Boolean>()

    init {
        observeUserChanges()
    }

    fun getUser() = userLazy.value

    // observes and debounces any changes on user
    fun observeUserChanges() {
        // With the 300 ms debounce, setter calls in quick succession, such as city then country,
        // produce one save and one message.
        userChangedRelay.debounce(debounceInterval).justDo { _ ->
            Mlog.trace(USER_TAG, "Sending a new User attributes message")
            userAttributesStorage.set(getUser())
            // The message gets a copy rather than the shared instance that the actions keep
            // modifying.
            val user = getUser().copy()
            if (isServiceActive(messageSender.config)) {
                Mlog.info.message("New user attribute received")
                    .withTag(USER_TAG)
                    .withData("Attributes", user)
                    .logCatData()
                    .log()
                messageSender.courier.newMessage(user, SendPriority.WHENEVER)
            }
            val (customId, firstName, lastName, phone, hashedPhone, email, hashedEmail, country, city, region,
                locality, gender, birthday, fcmToken, _, customAttributes) = getUser()

            val userMap = mutableMapOf<String, Any>()
            // An empty custom id is left out, whereas the other fields are skipped only when null.
            customId?.takeIf { it.isNotEmpty() }?.let { userMap["customId"] = customId }
            firstName?.let { userMap["firstName"] = firstName }
            lastName?.let { userMap["lastName"] = lastName }
            phone?.let { userMap["phone"] = phone }
            hashedPhone?.let { userMap["hashedPhone"] = hashedPhone }
            email?.let { userMap["email"] = email }
            hashedEmail?.let { userMap["hashedEmail"] = hashedEmail }
            country?.let { userMap["country"] = country }
            city?.let { userMap["city"] = city }
            region?.let { userMap["region"] = region }
            locality?.let { userMap["locality"] = locality }
            gender?.let { userMap["gender"] = gender.name }
            birthday?.let { userMap["birthday"] = it.toMillis().toString() }
            fcmToken?.let { userMap["fcmToken"] = it }
            // Custom attributes are added last, so a custom key such as "city" overwrites the
            // built-in entry.
            userMap.putAll(customAttributes)

            userIdProvider.registerUserAttributes(userMap)
        }
    }

    companion object {
        private val debounceInterval: Time = millis(300)
    }

}
