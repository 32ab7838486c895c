/*
 * Like the order-based revenue action, but keys the revenue record by product id; the send is
 * skipped when the component or its sender is null.
 */
package ir.dorravo.analytics

import ir.dorravo.analytics.AnalyticsComponentHolder.getAnalyticsComponent
import ir.dorravo.analytics.messaging.RevenueCurrency

internal class RevenueByProductAction(private val productId: String, private val amount: Double, private val currency: RevenueCurrency) : () -> Unit {

    override fun invoke() {
        getAnalyticsComponent("Unable to send new revenue")?.messageSender?.sendRevenue(productId = productId, amount = amount, currency = currency)
    }
}
