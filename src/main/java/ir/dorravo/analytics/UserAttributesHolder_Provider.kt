/*
 * Creates one UserAttributesManager from the message sender, user id provider and storage on first
 * request, then returns it cached; every user-attribute action in this package edits the user
 * record through it.
 */
package ir.dorravo.analytics

import ir.dorravo.analytics.di.MetrixStorage_Provider
import ir.dorravo.analytics.di.UserIdProvider_Provider
import ir.dorravo.analytics.messaging.MessageSender_Provider
import ir.dorravo.utils.common.di.Provider

internal object UserAttributesHolder_Provider : Provider<UserAttributesManager> {

    private var userAttributesManager: UserAttributesManager? = null

    override fun get(): UserAttributesManager {
        // Construction happens once; later calls reuse the stored manager.
        if (userAttributesManager == null)
            userAttributesManager = UserAttributesManager(MessageSender_Provider.get(), UserIdProvider_Provider.get(), MetrixStorage_Provider.get())
        return userAttributesManager!!
    }
}
