/*
 * Stand-in for the SDK core's MessageCourier. It serializes each message of a registered type with
 * Moshi (the project's adapters) and hands the JSON, with its priority, to the analytics server's
 * stand-in: the record `sent`, which the example prints and tests read, plus a log line. The server
 * itself is not rebuilt.
 */
package ir.dorravo.internal.messaging.message

import android.util.Log
import com.squareup.moshi.Moshi
import ir.dorravo.internal.messaging.SendPriority
import java.util.concurrent.CopyOnWriteArrayList

class MessageCourier(private val messageRegistry: MessageRegistry, private val moshi: Moshi) {

    data class SentMessage(val json: String, val priority: SendPriority)

    val sent = CopyOnWriteArrayList<SentMessage>()

    fun newMessage(message: Message, sendPriority: SendPriority) {
        val messageClass = messageRegistry.messageClass(message)
        if (messageClass != message.javaClass) {
            Log.e("Metrix", "Message of unregistered type ${message.type} refused")
            return
        }
        val json = moshi.adapter<Message>(messageClass).toJson(message)
        sent.add(SentMessage(json, sendPriority))
        Log.i("Metrix", "Message sent, $sendPriority: $json")
    }
}
