/*
 * Holds static, mutable references to the core, session and sentry components, readable and
 * writable process-wide.
 */
package ir.dorravo.analytics;

import ir.dorravo.di.CoreComponent;
import ir.dorravo.sentry.di.SentryComponent;
import ir.dorravo.session.di.SessionComponent;

public abstract class ComponentHolder {
    public static CoreComponent coreComponent;
    public static SessionComponent sessionComponent;
    public static SentryComponent sentryComponent;
}
