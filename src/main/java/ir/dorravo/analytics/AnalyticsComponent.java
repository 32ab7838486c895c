/*
 * Empty module component; its class serves as the lookup key in getComponent.
 */
package ir.dorravo.analytics;

import ir.dorravo.internal.init.MetrixModuleComponent;

public final class AnalyticsComponent implements MetrixModuleComponent {
}
