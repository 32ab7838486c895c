/*
 * Reports a revenue event identified by its custom name rather than a slug, with amount and
 * currency, skipping everything when the check yields null.
 */
package ir.dorravo.analytics

import ir.dorravo.analytics.messaging.MessageSender_Provider
import ir.dorravo.analytics.messaging.RevenueCurrency

class SendRevenueByName(
    private val name: String,
    private val amount: Double,
    private val currency: RevenueCurrency
) : () -> Unit {
    override fun invoke() {
        AnalyticsComponents.checkAnalyticsComponents("Unable to send new revenue") ?: return
        MessageSender_Provider.get().sendRevenueEvent(customName = name, revenue = amount, currency = currency)
    }
}
