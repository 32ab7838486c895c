/*
 * Holds a session together with the message-sending dependencies.
 */
package ir.dorravo.analytics

import ir.dorravo.analytics.wrappers.MessageSenderDeps
import ir.dorravo.session.Session

class SessionRegistry(val session: Session, val messageSender: MessageSenderDeps)
