/*
 * Test harness whose companion object holds one run's shared state: handed, service, controller
 * and picker. withApp clears the record, creates and binds the PlaybackService, and launches the
 * activity; launch also stores the ActivityController and resets picker. Every perform step ends
 * with a one-second settle followed by answerSystem, which drains the activities the app started
 * into handed and may hold a picker for a later pick step. screen and tap both go through target,
 * so a line rendered with * is exactly a view a tap would click.
 */
package ru.evnotec.mobile

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import java.io.File
import kotlin.math.roundToInt
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import ru.evnotec.mobile.core.player.PlaybackService
import server.RadioServer
import unnamed.ComponentLookup
import unnamed.ComposeContentView
import unnamed.PlayerConnection
import unnamed.SettingsRepository
import unnamed.settingsStore

/**
 * The app's start, Robolectric as its host: runs the server stand-in, launches MainActivity through
 * the real Application and prints the visible screen as text. It does Android's part and no more:
 * it serves the app's PlaybackService when the app binds it, gives the device a network that
 * reaches the internet, moves the main looper's clock with the time waited, and answers what the
 * app hands to the system (a web page opened, a share, the exact-alarm setting, an image picker).
 * The `steps` property lists a user's steps, separated by `;`:
 * - `tap:TEXT`: taps the view that shows TEXT (or is described so); on a choice's label, the choice;
 * - `type:TEXT`: types into the focused or first field; `type:LABEL=TEXT` into the field under or with LABEL;
 * - `slide:LABEL=VALUE`: moves the slider in LABEL's column or row to VALUE in its range, as a user's drag;
 * - `wait:SECONDS`: lets the app run, its clock moving;
 * - `pick:PATH`: answers the image picker the app opened with that file.
 *
 *     mvn -q test -Dtest=Launcher -Dsteps="type:wave;tap:City Wave;wait:3;tap:Player"
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    /**
     * Prints the first screen, then runs each step of the steps system property and prints the
     * screen after it; blank entries between semicolons are dropped, so an empty property prints
     * only the first screen.
     */
    @Test
    fun run() = withApp { activity, server ->
        println("server: http://127.0.0.1:${server.port()}")
        println(screen(activity))
        for (step in System.getProperty("steps", "").split(';').filter { it.isNotBlank() }) {
            println("> $step")
            perform(activity, step.trim())
            println(screen(activity))
        }
    }

    companion object {
        /** The playback service the start serves while [withApp] runs. */
        lateinit var service: PlaybackService

        /** What the app handed to the system, one line each (a page opened, a share, a setting). */
        val handed = ArrayList<String>()

        /**
         * Kept so answerSystem can cycle the activity's lifecycle once exact alarms are allowed.
         */
        private var controller: ActivityController<out Activity>? = null
        /**
         * The last ACTION_GET_CONTENT intent, held until a pick step answers it; cleared on launch
         * and consumed by each pick.
         */
        private var picker: Intent? = null

        /** Starts the server stand-in and the app on it, takes [steps] with the activity, then stops the server. */
        fun withApp(steps: (Activity) -> Unit) = withApp { activity, _ -> steps(activity) }

        /**
         * The same, handing [steps] the server too; [before] runs once the app points at the server, before it starts with [intent].
         * The app's PlaybackService is created for the run, served to the app's bindings and destroyed at its end.
         */
        fun withApp(intent: Intent? = null, before: () -> Unit = {}, steps: (Activity, RadioServer) -> Unit) {
            // The server is built with 0, and its real port is always read back through
            // server.port() whenever an address is built.
            val server = RadioServer(0).start()
            // handed lives in the companion across runs, so it is emptied before this run adds
            // lines.
            handed.clear()
            try {
                // The setting and the network are in place before before() runs and before the
                // service is created, so both already see the server; launch calls pointAt again,
                // which returns without settling once the config matches.
                pointAt(server)
                connect()
                before()
                service = Robolectric.buildService(PlaybackService::class.java).create().get()
                try {
                    bind(service)
                    steps(launch(server, intent), server)
                } finally {
                    service.onDestroy()
                }
            } finally {
                server.stop()
            }
        }

        /** Serves [service] as Android does when the app binds it: by its class (the player connection) and by the media library service's action (the widgets and the tile). */
        fun bind(service: PlaybackService) {
            val app = RuntimeEnvironment.getApplication()
            val component = ComponentName(app, PlaybackService::class.java)
            // Two binding intents resolve to the same component, one by the class name
            // PlayerConnection.SERVICE and one by the media library action within the app's
            // package, each answered with the binder that onBind returns for it.
            for (intent in listOf(Intent().setClassName(app, PlayerConnection.SERVICE), Intent("androidx.media3.session.MediaLibraryService").setPackage(app.packageName)))
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, service.onBind(intent))
        }

        /** The device's default network reaches the internet, and the app's network callbacks hear it. */
        private fun connect() {
            val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
            // The !! makes a device without an active network fail the run at once.
            val network = manager.activeNetwork!!
            val capabilities = ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            }
            shadowOf(manager).setNetworkCapabilities(network, capabilities)
            // Callbacks that are already registered are called with the new capabilities, so the
            // app's listeners see the network as validated.
            shadowOf(manager).networkCallbacks.forEach { it.onCapabilitiesChanged(network, capabilities) }
        }

        /** The views of type [T] on the screen, in layout order. */
        inline fun <reified T : View> views(activity: Activity) = views(activity.window.decorView).filterIsInstance<T>()

        /**
         * Depth-first with each parent before its children, root included, which gives the layout
         * order used by find-like lookups and by field.
         */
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
            // Up to ten one-second settles until baseUrl ends in this port; after ten tries it
            // returns either way.
            for (i in 0 until 10) if (!config.value.baseUrl.endsWith(":${server.port()}")) settle(1)
        }

        /** Points the server setting at the stand-in and starts the main activity (with [intent] when given). */
        fun launch(server: RadioServer, intent: Intent? = null): Activity {
            pointAt(server)
            // asSubclass throws if the named class is not an Activity.
            val type = Class.forName("ru.evnotec.mobile.MainActivity").asSubclass(Activity::class.java)
            // setup takes the activity through creation to resumed and visible.
            val started = Robolectric.buildActivity(type, intent).setup()
            controller = started
            picker = null
            settle(2)
            return started.get()
        }

        /** Lets background work and the main looper run for a while, the looper's clock moving with the time waited. */
        fun settle(seconds: Int) {
            // Each round sleeps the test thread 100 ms so background threads run, then idles the
            // main looper 100 ms ahead; settle(2) is twenty rounds, about two seconds of both real
            // and looper time.
            repeat(seconds * 10) {
                Thread.sleep(100)
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            }
        }

        fun perform(activity: Activity, step: String) {
            val verb = step.substringBefore(':')
            // Only the first colon splits the step: "slide:31=-12" gives verb slide and argument
            // "31=-12", so the slide label is 31 and the value is -12f. A step without a colon
            // gets an empty argument.
            val argument = step.substringAfter(':', "")
            when (verb) {
                "tap" -> find(root(activity)) { shows(it, argument) }?.let { target(it).performClick() } ?: error("no view shows \"$argument\"")
                "type" -> field(activity, argument)
                "slide" -> slide(activity, argument.substringBefore('='), argument.substringAfter('=').toFloat())
                "wait" -> settle(argument.toInt())
                "pick" -> {
                    // picker is cleared before the result is delivered, so a second pick without a
                    // new picker fails.
                    val request = picker ?: error("no image picker is open")
                    picker = null
                    shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(argument).absoluteFile)))
                }
                else -> error("unknown step $step")
            }
            // Every step, whatever its verb, ends by settling a second and answering the
            // activities the step started.
            settle(1)
            answerSystem(activity)
        }

        /**
         * && binds tighter than ||, so a view of any type counts when its content description
         * matches; a TextView counts only on an exact, untrimmed text match.
         */
        private fun shows(view: View, text: String) = view is TextView && view.text.toString() == text || view.contentDescription == text

        /** Types into the field under or with LABEL for `LABEL=TEXT` when a view shows LABEL, else into the focused or first field. */
        private fun field(activity: Activity, argument: String) {
            val all = views(root(activity)).filter { it.isShown }
            // With no '=' the label is empty, and the whole argument is typed: "type:wave" puts
            // wave into the focused or first field.
            val label = argument.substringBefore('=', "")
            val at = all.indexOfFirst { label.isNotEmpty() && shows(it, label) }
            // With a matching label, the first EditText at or after it in layout order gets the
            // text after '='; when no view shows the label, the full argument, '=' included, is
            // typed instead.
            val field = if (at >= 0) all.drop(at).firstOrNull { it is EditText } as EditText?
            else root(activity).findFocus() as? EditText ?: all.firstOrNull { it is EditText } as EditText?
            (field ?: error("no text field")).setText(if (at >= 0) argument.substringAfter('=') else argument)
        }

        /** Moves the slider nearest the text [label] (in the same column or row) to [value] in its range; the bar takes it as a drag, from the user. */
        private fun slide(activity: Activity, label: String, value: Float) {
            val text = find(root(activity)) { shows(it, label) } ?: error("no view shows \"$label\"")
            // Walks up from the label's parent and searches each ancestor in turn, so the SeekBar
            // in the closest enclosing column or row wins.
            val bar = generateSequence(text.parent as? ViewGroup) { it.parent as? ViewGroup }
                .firstNotNullOfOrNull { group -> views(group).firstOrNull { it is SeekBar } } as SeekBar? ?: error("no slider with \"$label\"")
            val slider = bar.tag as ComposeContentView.Slider
            // Maps the value linearly into 0..max; for a -12..12 range and max 100, value 12 gives
            // 100 and 0 gives 50.
            val progress = ((value - slider.from) / (slider.to - slider.from) * bar.max).roundToInt()
            // fromUser is passed as true, so the bar reports the change as a user's drag.
            ReflectionHelpers.callInstanceMethod<Any>(bar, "setProgressInternal", ClassParameter.from(Int::class.java, progress),
                ClassParameter.from(Boolean::class.java, true), ClassParameter.from(Boolean::class.java, false))
        }

        /** Android's answer to what the app started: a web page is fetched as a browser would, a share is shown, the exact-alarm setting is allowed, a picker waits for `pick:`. */
        private fun answerSystem(activity: Activity) {
            while (true) {
                // Drains every activity the app started since the last call, one line each.
                val intent = shadowOf(activity).nextStartedActivity ?: return
                val line = when {
                    intent.action == Intent.ACTION_VIEW && intent.data?.scheme in listOf("http", "https") ->
                        if (intent.data?.host in listOf("127.0.0.1", "localhost"))
                            // Only loopback addresses are fetched with OkHttp, and the response
                            // code goes into the line; use closes the response.
                            OkHttpClient().newCall(Request.Builder().url(intent.data.toString()).build()).execute().use { "browser: opened ${intent.data} (${it.code})" }
                        else "browser: opened ${intent.data} (not fetched: this machine reaches no other host)"
                    intent.action == Intent.ACTION_CHOOSER ->
                        "share: " + intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.getStringExtra(Intent.EXTRA_TEXT)
                    intent.action == Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM -> {
                        ShadowAlarmManager.setCanScheduleExactAlarms(true)
                        // After the grant, the activity is paused, stopped, restarted, started and
                        // resumed, as on a return from the settings screen.
                        controller?.pause()?.stop()?.restart()?.start()?.resume()
                        "settings: alarms and reminders allowed"
                    }
                    intent.action == Intent.ACTION_GET_CONTENT -> {
                        picker = intent
                        "picker: choose a file with pick:PATH"
                    }
                    else -> "started: $intent"
                }
                handed += line
                println(line)
                // Settling after each intent lets follow-up activities start before the next
                // nextStartedActivity read.
                settle(1)
            }
        }

        /** The visible views as indented text, a slider as its value in its range; a tap on a view marked with * reaches a click. */
        fun screen(activity: Activity): String = StringBuilder().also { write(root(activity), 0, it) }.toString()

        private fun root(activity: Activity): View = activity.window.decorView

        /** The clickable view that holds [view], or else the choice (a radio, a check box) beside the label that [view] is or is in. */
        private fun target(view: View): View {
            val chain = generateSequence(view) { it.parent as? View }.toList()
            chain.firstOrNull { it.isClickable }?.let { return it }
            for (child in chain) {
                // The walk stops at the first level whose parent is not a ViewGroup, and falls
                // back to the view itself.
                val group = child.parent as? ViewGroup ?: break
                val at = group.indexOfChild(child)
                // getChildAt returns null outside 0 until childCount, so a missing neighbour fails
                // the CompoundButton test.
                listOf(at - 1, at + 1).map { group.getChildAt(it) }.firstOrNull { it is CompoundButton }?.let { return it }
            }
            return view
        }

        private fun find(view: View, test: (View) -> Boolean): View? {
            // A view that is not VISIBLE hides its whole subtree from the search.
            if (view.visibility != View.VISIBLE) return null
            if (test(view)) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
            return null
        }

        private fun write(view: View, depth: Int, out: StringBuilder) {
            if (view.visibility != View.VISIBLE) return
            // The * is worked out through target, so a label beside a check box is marked because
            // a tap on it reaches the box.
            val mark = if (target(view).isClickable) "*" else ""
            val line = when (view) {
                is EditText -> "[${view.text.ifEmpty { view.hint ?: "" }}]"
                is CompoundButton -> "(${if (view.isChecked) "x" else " "}) ${view.text}"
                is TextView -> view.text.toString().takeIf { it.isNotBlank() }
                is ImageView -> view.contentDescription?.let { "<$it>" }
                is SeekBar -> (view.tag as? ComposeContentView.Slider)?.let { "[${it.value} of ${it.from}..${it.to}]" }
                else -> null
            }
            // Only a view that prints a line indents its children; silent containers leave them at
            // the same depth.
            val next = if (line != null) {
                out.append("  ".repeat(depth)).append(mark).append(line).append('\n')
                depth + 1
            } else depth
            if (view is ViewGroup) for (i in 0 until view.childCount) write(view.getChildAt(i), next, out)
        }
    }
}
