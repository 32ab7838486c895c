/*
 * Fetches the analytics component for the action classes and returns it, which may be null; the
 * caller's message is logged when the component is missing.
 */
package ir.dorravo.analytics

import android.util.Log
import ir.dorravo.analytics.di.AnalyticsComponent
import ir.dorravo.internal.MetrixException
import ir.dorravo.internal.MetrixInternals

internal object AnalyticsComponentHolder {
    fun getAnalyticsComponent(errorMessage: String): AnalyticsComponent? {
        val component = MetrixInternals.getComponent(AnalyticsComponent::class.java)
        // A missing component is logged only outside developer mode; in developer mode null is
        // returned without logging.
        if (component == null && !MetrixInternals.developerMode) {
            Log.e(
                "Metrix",
                errorMessage,
                MetrixException("Unable to obtain the Metrix analytics component. This probably means Metrix initialization has failed.")
            )
        }
        return component
    }
}
