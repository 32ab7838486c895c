/*
 * Stand-in for the SDK's Sentry module: the crash reporter that each module's data provider is
 * registered with, to add its data, log extras and tags to the reports.
 */
package ir.dorravo.sentry

import java.util.concurrent.CopyOnWriteArrayList

interface SentryDataProvider {
    fun provideReportData(): Map<String, Any>
    fun provideLogExtras(): Map<String, Any>
    fun provideTags(): Map<String, Any>
}

class Sentry {
    val dataProviders = CopyOnWriteArrayList<SentryDataProvider>()

    fun registerDataProvider(dataProvider: SentryDataProvider) {
        dataProviders.add(dataProvider)
    }
}
