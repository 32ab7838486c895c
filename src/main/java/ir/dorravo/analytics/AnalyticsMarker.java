/*
 * Empty final class with no fields, methods or behavior of its own.
 */
package ir.dorravo.analytics;

public final class AnalyticsMarker {
}
