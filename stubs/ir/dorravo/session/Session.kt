/*
 * Stand-in for the SDK's Session module: sessions follow the app's activity lifecycle. A session
 * starts when an activity starts while none is started, with a new id and the next stored number;
 * each resumed activity joins its flow; it stops when the last started activity stops.
 */
package ir.dorravo.session

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import ir.dorravo.analytics.SessionNumberListener
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.UUID

data class SessionStop(
    val sessionId: String,
    val sessionNum: Int,
    val activityFlow: List<String>,
    val duration: Long,
)

class Session(application: Application) : Application.ActivityLifecycleCallbacks {
    private val stored = application.getSharedPreferences("metrix_session", Context.MODE_PRIVATE)
    private val sessionStops = PublishSubject.create<SessionStop>()
    private var startedActivities = 0
    private var sessionId = ""
    private var sessionNum = 0
    private var startTime = 0L
    private val activityFlow = ArrayList<String>()

    @Volatile
    private var sessionIdListener: ((String) -> Unit)? = null

    @Volatile
    var sessionNumberListener: SessionNumberListener? = null

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    fun setSessionIdListener(listener: (String) -> Unit) {
        sessionIdListener = listener
    }

    fun onSessionStopped(): Observable<SessionStop> = sessionStops

    override fun onActivityStarted(activity: Activity) {
        if (startedActivities++ > 0) return
        sessionId = UUID.randomUUID().toString()
        sessionNum = stored.getInt("sessionNumber", 0) + 1
        stored.edit().putInt("sessionNumber", sessionNum).apply()
        startTime = SystemClock.elapsedRealtime()
        activityFlow.clear()
        sessionIdListener?.invoke(sessionId)
        sessionNumberListener?.onSessionNumberChanged(sessionNum)
    }

    override fun onActivityResumed(activity: Activity) {
        activityFlow.add(activity.javaClass.simpleName)
    }

    override fun onActivityStopped(activity: Activity) {
        if (--startedActivities > 0) return
        val duration = SystemClock.elapsedRealtime() - startTime
        sessionStops.onNext(SessionStop(sessionId, sessionNum, activityFlow.toList(), duration))
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
