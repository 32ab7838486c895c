/*
 * Supplies the current session from ComponentHolder's session component whenever get is called.
 */
package ir.dorravo.analytics.di

import ir.dorravo.analytics.ComponentHolder
import ir.dorravo.session.Session
import ir.dorravo.utils.common.di.Provider

internal object Session_Provider : Provider<Session> {
    override fun get(): Session {
        return ComponentHolder.sessionComponent.session()
    }
}
