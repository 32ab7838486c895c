/*
 * Fetches the analytics component that the session and user-attribute code relies on; a null
 * result means it could not be obtained.
 */
package ir.dorravo.analytics

import android.util.Log
import ir.dorravo.analytics.component.AnalyticsComponent
import ir.dorravo.internal.MetrixException
import ir.dorravo.internal.MetrixInternals

internal object AnalyticsComponentProvider {
    fun getAnalyticsComponent(errorMessage: String): AnalyticsComponent? {
        return MetrixInternals.getComponent(AnalyticsComponent::class.java)
                ?: if (!MetrixInternals.developerMode) {
                    Log.e("Metrix", errorMessage, MetrixException("Unable to obtain the Metrix analytics component. This probably means Metrix initialization has failed."))
                    null
                } else {
                    null
                }
    }

}
