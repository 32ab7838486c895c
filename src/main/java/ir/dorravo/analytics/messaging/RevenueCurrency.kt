/*
 * Fixed set of currencies that a Revenue amount can be reported in.
 */
package ir.dorravo.analytics.messaging

enum class RevenueCurrency {
    IRR,
    USD,
    EUR,
}
