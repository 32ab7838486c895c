/*
 * When invoked, sends a revenue record keyed by order id through the analytics message sender, and
 * does nothing if the component or sender is null.
 */
package ir.dorravo.analytics

import ir.dorravo.analytics.AnalyticsComponentHolder.getAnalyticsComponent
import ir.dorravo.analytics.messaging.RevenueCurrency

internal class RevenueByOrderAction(private val orderId: String, private val amount: Double, private val currency: RevenueCurrency) : () -> Unit {
    override fun invoke() {
        getAnalyticsComponent("Unable to send new revenue")?.messageSender?.sendRevenue(
            orderId = orderId,
            amount = amount,
            currency = currency
        )
    }
}
