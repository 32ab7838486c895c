/*
 * Lazily builds one SessionDependencies from the session and message sender providers, then
 * returns that same cached instance.
 */
package ir.dorravo.analytics

import ir.dorravo.analytics.di.Session_Provider
import ir.dorravo.analytics.messaging.MessageSender_Provider
import ir.dorravo.utils.common.di.Provider

internal object SessionRegistry_Provider : Provider<SessionDependencies> {

    private var instance: SessionDependencies? = null

    override fun get(): SessionDependencies {
        // Built only on the first get; later calls skip construction.
        if (instance == null)
            instance = SessionDependencies(Session_Provider.get(), MessageSender_Provider.get())
        return instance!!
    }
}
