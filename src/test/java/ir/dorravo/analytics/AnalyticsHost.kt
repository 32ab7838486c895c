package ir.dorravo.analytics

import android.os.Looper
import ir.dorravo.di.CoreComponent
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.cpuExecutor
import ir.dorravo.internal.init.MetrixStartup
import ir.dorravo.internal.messaging.SendPriority
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Starts the SDK as the core does, waits for the module's work and reads what the courier sent. */
object AnalyticsHost {
    val core: CoreComponent get() = MetrixInternals.getComponent(CoreComponent::class.java)!!

    fun start(): CoreComponent {
        MetrixStartup.start(RuntimeEnvironment.getApplication())
        return core
    }

    /** Waits until the tasks handed to cpuExecutor so far have run, then runs the main looper. */
    fun settle() {
        val done = CountDownLatch(1)
        cpuExecutor { done.countDown() }
        assertTrue(done.await(10, TimeUnit.SECONDS))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Settles, then waits past the 300 ms in which the user's changes collapse. */
    fun settleUser() {
        settle()
        Thread.sleep(800)
    }

    /** The messages sent of a type (a system event by its event name), with their priorities. */
    fun sent(type: String): List<Pair<JSONObject, SendPriority>> = core.messageCourier().sent
        .map { JSONObject(it.json) to it.priority }
        .filter { (json, _) -> json.optString("event", json.getString("type")) == type }
}
