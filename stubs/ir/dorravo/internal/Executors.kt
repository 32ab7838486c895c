/*
 * Stand-in for the SDK core's executors: cpuExecutor runs tasks in order on one background thread,
 * uiExecutor runs them on the main looper.
 */
package ir.dorravo.internal

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

private val cpuThread = Executors.newSingleThreadExecutor { task ->
    Thread(task, "metrix-cpu").apply { isDaemon = true }
}

fun cpuExecutor(task: () -> Unit) {
    cpuThread.execute(task)
}

fun uiExecutor(task: () -> Unit) {
    Handler(Looper.getMainLooper()).post(task)
}
