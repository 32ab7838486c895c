/*
 * Reads the analytics-enabled flag from config, defaulting to true.
 */
package ir.dorravo.analytics

import ir.dorravo.internal.MetrixConfig

val MetrixConfig.isAnalyticsEnabled get() = getBoolean("analyticsSDKEnabled", true)
