/*
 * Stand-in for the SDK core's SendPriority: how soon the courier sends a message.
 */
package ir.dorravo.internal.messaging

enum class SendPriority {
    IMMEDIATE,
    WHENEVER,
}
