/*
 * Reports a revenue event by slug with an amount and currency through the message sender.
 */
package ir.dorravo.analytics

import ir.dorravo.analytics.messaging.MessageSender_Provider
import ir.dorravo.analytics.messaging.RevenueCurrency

class SendRevenueBySlug(
    private val slug: String,
    private val amount: Double,
    private val currency: RevenueCurrency
) : () -> Unit {
    override fun invoke() {
        AnalyticsComponents.checkAnalyticsComponents("Unable to send new revenue") ?: return
        // slug goes positionally, while amount and currency are bound by parameter name.
        MessageSender_Provider.get().sendRevenueEvent(slug, revenue = amount, currency = currency)
    }
}
