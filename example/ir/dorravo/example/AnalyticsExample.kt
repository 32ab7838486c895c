/*
 * The module's example, run with `mvn -q test-compile exec:exec`. Robolectric's runner is the
 * Android host. It does the core's part (the start), calls the public API with sample input as an
 * app would, lets the work finish and prints the messages that reached the courier.
 */
package ir.dorravo.example

import android.app.Activity
import ir.dorravo.analytics.MetrixAnalytics
import ir.dorravo.analytics.messaging.RevenueCurrency
import ir.dorravo.analytics.messaging.UserGender
import ir.dorravo.di.CoreComponent
import ir.dorravo.internal.MetrixInternals
import ir.dorravo.internal.cpuExecutor
import ir.dorravo.internal.init.MetrixStartup
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

@RunWith(RobolectricTestRunner::class)
class AnalyticsExample {
    @Test
    fun run() {
        MetrixStartup.start(RuntimeEnvironment.getApplication())

        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        MetrixAnalytics.newEvent("open_catalog")
        MetrixAnalytics.newEvent("add_to_cart", mapOf("product" to "book", "count" to 2))
        MetrixAnalytics.newEventByName("Checkout started", null)
        MetrixAnalytics.newRevenue("purchase", 250000.0)
        MetrixAnalytics.newRevenueByName("Subscription", 4.99, RevenueCurrency.USD)
        MetrixAnalytics.User.setUserCustomId("customer-42")
        MetrixAnalytics.User.setFirstName("Sara")
        MetrixAnalytics.User.setCity("Tehran")
        MetrixAnalytics.User.setGender(UserGender.FEMALE)
        MetrixAnalytics.User.setCustomAttribute("plan", "gold")
        activity.pause().stop()

        val done = CountDownLatch(1)
        cpuExecutor { done.countDown() }
        done.await(10, TimeUnit.SECONDS)
        Thread.sleep(1000) // the user's changes are saved and sent 300 ms after the last one
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val core = MetrixInternals.getComponent(CoreComponent::class.java)!!
        core.messageCourier().sent.forEach { println("${it.priority} ${it.json}") }
        println("registered user attributes: ${core.userIdProvider().registeredAttributes.last()}")
    }
}

fun main() {
    val result = JUnitCore.runClasses(AnalyticsExample::class.java)
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
