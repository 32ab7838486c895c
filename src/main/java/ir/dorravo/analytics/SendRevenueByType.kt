/*
 * Reports a revenue event identified by type rather than name, with amount and currency, skipping
 * everything when the check yields null.
 */
package ir.dorravo.analytics

import ir.dorravo.analytics.messaging.MessageSender_Provider
import ir.dorravo.analytics.messaging.RevenueCurrency

class SendRevenueByType(
    private val type: String,
    private val amount: Double,
    private val currency: RevenueCurrency
) : () -> Unit {
    override fun invoke() {
        AnalyticsComponents.checkAnalyticsComponents("Unable to send new revenue") ?: return
        MessageSender_Provider.get().sendRevenueEvent(customName = type, revenue = amount, currency = currency)
    }
}
