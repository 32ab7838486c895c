/*
 * Looks up the analytics component registered with the shared Metrix internals. If the component
 * is absent outside developer mode, it logs the caller's message with an exception.
 */
package ir.dorravo.analytics;

import android.util.Log;

import ir.dorravo.internal.MetrixException;
import ir.dorravo.internal.MetrixInternals;

public final class AnalyticsComponents {

    public static final AnalyticsComponent checkAnalyticsComponents(String error) {
        MetrixInternals metrix = MetrixInternals.INSTANCE;
        AnalyticsComponent analyticsComponent = metrix.getComponent(AnalyticsComponent.class);
        // A null result is still returned to the caller either way; developer mode only suppresses
        // the log.
        if (analyticsComponent == null && !metrix.getDeveloperMode())
            Log.e("Metrix", error, new MetrixException("Unable to obtain the Metrix analytics component. " +
                    "This probably means Metrix initialization has failed."));
        return analyticsComponent;
    }
}
