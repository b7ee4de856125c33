// Analytics SDK stand-in: activation, activity events and crashes are kept in memory; nothing leaves the device.
package io.appmetrica.analytics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import java.util.Collections

object AppMetrica {
    /** The configuration given to [activate]; null until then. */
    @JvmStatic var config: AppMetricaConfig? = null
        private set

    /** The events recorded so far, oldest first. */
    @JvmField val events: MutableList<String> = Collections.synchronizedList(ArrayList())

    @JvmStatic fun activate(context: Context, config: AppMetricaConfig) {
        if (this.config != null) return
        this.config = config
        events += "activate"
        if (config.crashReporting) {
            val previous = Thread.getDefaultUncaughtExceptionHandler()
            // The real SDK reports crashes to its servers; here a crash only adds a "crash" string
            // to events and then goes on to the previous handler.
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                events += "crash " + e
                previous?.uncaughtException(thread, e)
            }
        }
    }

    /** Records each activity's start, resume, pause and stop. */
    @JvmStatic fun enableActivityAutoTracking(application: Application) {
        // Here each lifecycle callback only appends a string, while the real SDK tracks sessions
        // from these callbacks.
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) {}
            override fun onActivityStarted(activity: Activity) { events += "start " + activity.localClassName }
            override fun onActivityResumed(activity: Activity) { events += "resume " + activity.localClassName }
            override fun onActivityPaused(activity: Activity) { events += "pause " + activity.localClassName }
            override fun onActivityStopped(activity: Activity) { events += "stop " + activity.localClassName }
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}

class AppMetricaConfig private constructor(
    @JvmField val apiKey: String,
    @JvmField val crashReporting: Boolean,
    @JvmField val locationTracking: Boolean,
) {
    class Builder internal constructor(private val apiKey: String) {
        private var crashReporting = true
        private var locationTracking = false

        fun withCrashReporting(enabled: Boolean) = apply { crashReporting = enabled }

        fun withLocationTracking(enabled: Boolean) = apply { locationTracking = enabled }

        fun build() = AppMetricaConfig(apiKey, crashReporting, locationTracking)
    }

    companion object {
        @JvmStatic fun newConfigBuilder(apiKey: String) = Builder(apiKey)
    }
}
