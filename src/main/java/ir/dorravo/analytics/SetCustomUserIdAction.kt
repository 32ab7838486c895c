/*
 * When invoked, applies a custom user id in two independent steps: it sends an Identify message
 * with immediate priority, then stores the id on the shared user and signals the change relay.
 * Each step is skipped if its part of the component is null.
 */
package ir.dorravo.analytics

import ir.dorravo.analytics.AnalyticsComponentHolder.getAnalyticsComponent
import ir.dorravo.analytics.messaging.Identify
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.messaging.SendPriority

internal class SetCustomUserIdAction(private val userId: String) : () -> Unit {
    override fun invoke() {
        getAnalyticsComponent("Unable to set custom user id")?.let { analyticsComponent ->
            analyticsComponent.messageSender?.let { messageSender ->
                if (isServiceActive(messageSender.config)) {
                    Mlog.info.message("New Identify request")
                        .withTag(USER_TAG)
                        .withData("identity", userId)
                        .logCatData()
                        .log()
                    messageSender.courier.newMessage(Identify(userId), SendPriority.IMMEDIATE)
                }
            }
            analyticsComponent.userAttributeManager?.run {
                val user = getUser()
                // Unlike the Identify send, which happens on every call, the stored id and change
                // signal are updated only when the id differs.
                if (user.customId != userId) {
                    user.customId = userId
                    userChangedRelay.accept(true)
                }
            }
        }
    }
}
