/*
 * Stand-in for the SDK core's component: the core services that the modules use, built once from
 * the app's Context around one Moshi that knows the core's Time.
 */
package ir.dorravo.di

import android.content.Context
import com.squareup.moshi.Moshi
import ir.dorravo.UserIdProvider
import ir.dorravo.internal.EngineRegistry
import ir.dorravo.internal.MetrixConfig
import ir.dorravo.internal.MetrixStorage
import ir.dorravo.internal.init.MetrixModuleComponent
import ir.dorravo.internal.messaging.message.MessageCourier
import ir.dorravo.internal.messaging.message.MessageRegistry
import ir.dorravo.utils.common.Time
import ir.dorravo.utils.common.TimeJsonAdapter

class CoreComponent(context: Context) : MetrixModuleComponent {
    private val moshi = Moshi.Builder().add(Time::class.java, TimeJsonAdapter().nullSafe()).build()
    private val engineRegistry = EngineRegistry()
    private val messageRegistry = MessageRegistry()
    private val messageCourier = MessageCourier(messageRegistry, moshi)
    private val metrixConfig = MetrixConfig(context)
    private val metrixStorage = MetrixStorage(context, moshi)
    private val userIdProvider = UserIdProvider(context)

    fun engineRegistry() = engineRegistry
    fun messageRegistry() = messageRegistry
    fun messageCourier() = messageCourier
    fun metrixConfig() = metrixConfig
    fun metrixStorage() = metrixStorage
    fun userIdProvider() = userIdProvider
}
