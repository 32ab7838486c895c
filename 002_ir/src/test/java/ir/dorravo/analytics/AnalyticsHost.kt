package ir.dorravo.analytics

import android.os.Looper
import ir.dorravo.di.CoreComponent
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.cpuExecutor
import ir.dorravo.internal.init.MetrixStartup
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Starts the SDK as the core does and waits for the module's work, as the tests need. */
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

    /** Settles, then waits past the user's 300 ms debounce. */
    fun settleUser() {
        settle()
        Thread.sleep(700)
    }

    fun sentJson(): List<String> = core.messageCourier().sent.map { it.json }
}
