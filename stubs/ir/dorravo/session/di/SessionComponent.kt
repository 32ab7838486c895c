/*
 * Stand-in for the SDK's Session module component.
 */
package ir.dorravo.session.di

import ir.dorravo.internal.init.MetrixModuleComponent
import ir.dorravo.session.Session

class SessionComponent(private val session: Session) : MetrixModuleComponent {
    fun session() = session
}
