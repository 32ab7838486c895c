/*
 * Keeps the user's attributes in memory, persists them and sends them out once changes settle. The
 * stored User is loaded on first access and then shared, so callers change that one object and
 * push to attributesRelay to signal the change. A burst of signals is debounced. Only the last one
 * in the burst writes the object back to storage. It also queues a copy as a low-priority message
 * when analytics is enabled, and passes a flat string map to the user id provider.
 */
package ir.dorravo.analytics

import ir.dorravo.UserIdProvider
import ir.dorravo.analytics.messaging.User
import ir.dorravo.analytics.wrappers.MessageSenderDeps
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.utils.common.millis
import ir.dorravo.utils.common.rx.PublishRelay
import ir.dorravo.utils.common.rx.justDo

internal class UserAttributesHolder(
    val messageSender: MessageSenderDeps,
    val userIdProvider: UserIdProvider,
    storage: MetrixStorage
) {
    companion object {
        /**
         * This is the quiet period that must follow a signal before anything is sent; earlier
         * signals in a burst are dropped.
         */
        private val debounceInterval = 300L.millis
    }

    val attributesStorage = storage.storedObject(
        key = "user-attributes",
        default = User(),
        clazz = User::class.java
    )

    /**
     * The object is read from storage on first use only, and later reads return the same instance,
     * so unsaved changes are visible to the debounced handler.
     */
    val attributesLazy = lazy { attributesStorage.get() }

    /**
     * The Boolean carried here is never read; only the arrival of a signal matters.
     */
    val attributesRelay = PublishRelay<Boolean>()

    init {
        subscribeToAttributeChanges()
    }

    fun getAttributes() = attributesLazy.value

    fun subscribeToAttributeChanges() {
        attributesRelay.debounce(debounceInterval).justDo {
            Mlog.trace("User", "Sending a new User attributes message")
            attributesStorage.set(getAttributes())
            // The copy keeps the queued message from changing when the shared instance is edited
            // later.
            val user = getAttributes().copy()
            if (isAnalyticsEnabled(messageSender.metrixConfig)) {
                Mlog.info("User", "New user attribute received", "Attributes" to user)
                messageSender.messageCourier.newMessage(
                    user,
                    SendPriority.WHENEVER
                )
            }
            // This runs whether or not analytics is enabled, as the storage write above does.
            userIdProvider.registerUserAttributes(
                LinkedHashMap<String, String>().apply {
                    val attr = getAttributes()
                    // An empty custom id is not registered
                    attr.customId?.ifEmpty { null }
                        ?.let { this["customId"] = it }
                    attr.firstName?.let { this["firstName"] = it }
                    attr.lastName?.let { this["lastName"] = it }
                    attr.phone?.let { this["phone"] = it }
                    attr.hashedPhone?.let { this["hashedPhone"] = it }
                    attr.email?.let { this["email"] = it }
                    attr.hashedEmail?.let { this["hashedEmail"] = it }
                    attr.country?.let { this["country"] = it }
                    attr.city?.let { this["city"] = it }
                    attr.region?.let { this["region"] = it }
                    attr.locality?.let { this["locality"] = it }
                    // Gender is stored by its enum constant name, and birthday by its toMillis()
                    // value in decimal digits.
                    attr.gender?.let { this["gender"] = it.name }
                    attr.birthday?.let { this["birthday"] = it.toMillis().toString() }
                    attr.fcmToken?.let { this["fcmToken"] = it }
                    // These are added last, so a custom key equal to a standard one, such as
                    // "email", replaces that value and keeps its earlier position.
                    putAll(attr.customAttributes)
                }
            )
        }
    }
}
