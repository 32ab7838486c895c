/*
 * Groups a Session with a MessageSender as a single dependency object.
 */
package ir.dorravo.analytics

import ir.dorravo.session.Session

internal class SessionDependencies(
    val session: Session,
    val messageSender: MessageSender,
)
