/*
 * Sets a custom user id in two independent steps: an immediate Identify message through the
 * message courier, then an update of the stored customId.
 */
package ir.dorravo.analytics

import ir.dorravo.analytics.messaging.Identify
import ir.dorravo.analytics.messaging.MessageSender_Provider
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.messaging.SendPriority

class SetCustomUserId(private val identity: String) : () -> Unit {
    override fun invoke() {

        AnalyticsComponents.checkAnalyticsComponents("Unable to set custom user id") ?: return
        MessageSender_Provider.get().let {
            // Defaults to true, so Identify is sent unless the flag is explicitly false.
            if (it.metrixConfig.getBoolean("analyticsSDKEnabled", true)) {
                Mlog.info.message("New Identify request").withTag("User").withData("identity", identity).logCatData().log()
                it.messageCourier.newMessage(Identify(identity), SendPriority.IMMEDIATE)
            }
        }

        // Runs regardless of the flag; Identify above goes out even when customId is unchanged.
        UserAttributesHolder_Provider.get().let {
            if (it.userLazy.value.customId != identity) {
                it.userLazy.value.customId = identity
                it.userChanges.accept(true)
            }
        }
    }
}
