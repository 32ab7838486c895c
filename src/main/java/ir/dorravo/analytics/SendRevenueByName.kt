/*
 * Reports a revenue event by name with an amount and currency through the message sender.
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
        // name goes positionally, while amount and currency are bound by parameter name.
        MessageSender_Provider.get().sendRevenueEvent(name, revenue = amount, currency = currency)
    }
}
