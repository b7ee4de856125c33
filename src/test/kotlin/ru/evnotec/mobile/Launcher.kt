package ru.evnotec.mobile

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.evnotec.mobile.core.player.PlaybackService
import server.RadioServer
import unnamed.ComponentLookup
import unnamed.PlayerConnection
import unnamed.SettingsRepository
import unnamed.settingsStore

/**
 * The app's start: runs the server stand-in, launches MainActivity through the real Application
 * under Robolectric and prints the visible screen as text. The `steps` property lists a user's
 * steps, separated by `;`: `tap:TEXT`, `type:TEXT` (into the focused or first field), `wait:SECONDS`.
 *
 *     mvn -q test -Dtest=Launcher -Dsteps="tap:Search;type:rock"
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    @Test
    fun run() = withApp { activity ->
        println(screen(activity))
        for (step in System.getProperty("steps", "").split(';').filter { it.isNotBlank() }) {
            perform(activity, step.trim())
            println("> $step")
            println(screen(activity))
        }
    }

    companion object {
        /** Starts the server stand-in and the app on it, takes [steps] with the activity, then stops the server. */
        fun withApp(steps: (Activity) -> Unit) = withApp { activity, _ -> steps(activity) }

        /** The same, handing [steps] the server too; [before] runs once the app points at the server, before it starts with [intent]. */
        fun withApp(intent: Intent? = null, before: () -> Unit = {}, steps: (Activity, RadioServer) -> Unit) {
            val server = RadioServer(0).start()
            try {
                pointAt(server)
                before()
                steps(launch(server, intent), server)
            } finally {
                server.stop()
            }
        }

        /** Binds the app's player connection to a started PlaybackService, takes [steps] with it, then destroys it. */
        fun withService(steps: (PlaybackService) -> Unit) {
            val app = RuntimeEnvironment.getApplication()
            val service = Robolectric.buildService(PlaybackService::class.java).create().get()
            try {
                shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayerConnection.SERVICE), service.onBind(null))
                steps(service)
            } finally {
                service.onDestroy()
            }
        }

        /** The views of type [T] on the screen, in layout order. */
        inline fun <reified T : View> views(activity: Activity) = views(activity.window.decorView).filterIsInstance<T>()

        fun views(view: View): List<View> =
            listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

        /** Points the app's server setting at the stand-in and waits until the app's server config follows it. */
        fun pointAt(server: RadioServer) {
            runBlocking {
                RuntimeEnvironment.getApplication().settingsStore.edit {
                    it[SettingsRepository.ServerKey] = "http://127.0.0.1:${server.port()}"
                }
            }
            val config = ComponentLookup.bindings(RuntimeEnvironment.getApplication()).cacheManagerProvider.get().serverConfig
            for (i in 0 until 10) if (!config.value.baseUrl.endsWith(":${server.port()}")) settle(1)
        }

        /** Points the server setting at the stand-in and starts the main activity (with [intent] when given). */
        fun launch(server: RadioServer, intent: Intent? = null): Activity {
            pointAt(server)
            val type = Class.forName("ru.evnotec.mobile.MainActivity").asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            settle(2)
            return activity
        }

        /** Lets background work and the main looper run for a while. */
        fun settle(seconds: Int) {
            repeat(seconds * 10) {
                Thread.sleep(100)
                ShadowLooper.idleMainLooper()
            }
        }

        fun perform(activity: Activity, step: String) {
            val verb = step.substringBefore(':')
            val argument = step.substringAfter(':', "")
            when (verb) {
                "tap" -> find(root(activity)) { it is TextView && it.text.toString() == argument || it.contentDescription == argument }
                    ?.let { clickable(it).performClick() } ?: error("no view shows \"$argument\"")
                "type" -> (root(activity).findFocus() as? EditText ?: find(root(activity)) { it is EditText } as EditText?)
                    ?.setText(argument) ?: error("no text field")
                "wait" -> settle(argument.toInt())
                else -> error("unknown step $step")
            }
            settle(1)
        }

        /** The visible views as indented text; taps go to views marked with *. */
        fun screen(activity: Activity): String = StringBuilder().also { write(root(activity), 0, it) }.toString()

        private fun root(activity: Activity): View = activity.window.decorView

        private fun clickable(view: View): View {
            var current: View? = view
            while (current != null && !current.isClickable) current = current.parent as? View
            return current ?: view
        }

        private fun find(view: View, test: (View) -> Boolean): View? {
            if (view.visibility != View.VISIBLE) return null
            if (test(view)) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
            return null
        }

        private fun write(view: View, depth: Int, out: StringBuilder) {
            if (view.visibility != View.VISIBLE) return
            val mark = if (view.isClickable) "*" else ""
            val line = when (view) {
                is EditText -> "[${view.text.ifEmpty { view.hint ?: "" }}]"
                is CompoundButton -> "(${if (view.isChecked) "x" else " "}) ${view.text}"
                is TextView -> view.text.toString().takeIf { it.isNotBlank() }
                is ImageView -> view.contentDescription?.let { "<$it>" }
                else -> null
            }
            val next = if (line != null) {
                out.append("  ".repeat(depth)).append(mark).append(line).append('\n')
                depth + 1
            } else depth
            if (view is ViewGroup) for (i in 0 until view.childCount) write(view.getChildAt(i), next, out)
        }
    }
}
