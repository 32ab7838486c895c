/*
 * Turns custom-event and revenue calls into Action and Revenue messages and queues them on the
 * MessageCourier with WHENEVER priority. Both are skipped when analyticsSDKEnabled is false. Its
 * courier and config are public, so other classes reuse them for their own messages.
 */
package ir.dorravo.analytics

import ir.dorravo.analytics.messaging.Action
import ir.dorravo.analytics.messaging.Revenue
import ir.dorravo.analytics.messaging.RevenueCurrency
import ir.dorravo.internal.MetrixConfig
import ir.dorravo.internal.log.Mlog
import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.internal.messaging.message.MessageCourier

internal class MessageSender(
    val messageCourier: MessageCourier,
    val metrixConfig: MetrixConfig,
) {

    /**
     * Creates and queues a new custom event message
     */
    fun sendCustomEvent(slug: String? = null, customName: String? = null, attributes: Map<String, Any?>?) {
        // The flag is read on every call, so a config change takes effect without rebuilding the
        // sender. An unset flag counts as enabled.
        if (!metrixConfig.getBoolean("analyticsSDKEnabled", true)) return
        Mlog.info.message("New custom event received").withTag("Action").withData("Slug", slug)
            .withData("CustomName", customName).withData("Attributes", attributes).logCatData().log()
        // A null attributes map becomes an empty map, so an Action never carries null attributes.
        val message = Action(slug, customName, attributes ?: emptyMap())
        messageCourier.newMessage(message, SendPriority.WHENEVER)
    }

    /**
     * Creates and queues a new revenue message
     */
    fun sendRevenueEvent(slug: String? = null, customName: String? = null, revenue: Double, currency: RevenueCurrency) {
        if (!metrixConfig.getBoolean("analyticsSDKEnabled", true)) return
        Mlog.info.message("New revenue received").withTag("Action").withData("Slug", slug)
            .withData("CustomName", customName).withData("Revenue", revenue).logCatData().log()
        // Slug and customName may both be null; nothing here requires either one.
        val message = Revenue(slug, customName, revenue, currency)
        messageCourier.newMessage(message, SendPriority.WHENEVER)
    }

}
