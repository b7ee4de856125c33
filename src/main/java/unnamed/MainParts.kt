/*
 * Ties the main activity to its settings and to the playback service. MainViewModel turns the
 * settings flow into a state that stays null until the first read, and ActivityTask keeps the
 * splash up while it is still null. MainLifecycleObserver drives PlayerConnection: the service is
 * bound on start and unbound on stop. An action given to execute runs at once when a browser
 * exists; otherwise it waits in a queue until onServiceConnected builds the browser and runs the
 * queue.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.session.MediaLibraryService
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import ru.evnotec.mobile.MainActivity

/** The activity's view model: the settings the whole UI follows (theme), null until first read. */
class MainViewModel(settings: SettingsRepository) : ViewModel() {
    /**
     * Eagerly starts collecting when the view model is created, so the value becomes non-null
     * without any subscriber; null means only that nothing has been read yet, and ActivityTask
     * depends on that.
     */
    val settings: StateFlow<Preferences?> = settings.settingsFlow.stateIn(viewModelScope, SharingStarted.Eagerly, null)
}

/** The splash keep condition (tag 19): the splash stays until the settings are read. */
class ActivityTask(private val activity: MainActivity, tag: Byte) : () -> Any? {
    override fun invoke(): Any? = (activity.viewModelFactory.value as MainViewModel).settings.value == null
}

/** Connects the player while the activity is started and lets it go when stopped. */
class MainLifecycleObserver(private val activity: MainActivity) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> activity.playerConnection.connect()
            Lifecycle.Event.ON_STOP -> activity.playerConnection.release()
            else -> Unit
        }
    }
}

/** A media controller connected to the playback service; actions wait for the connection. */
class PlayerConnection(private val context: Context) : ServiceConnection {
    private var bound = false
    private var browser: MediaBrowser? = null
    private val pending = ArrayList<(MediaBrowser) -> Any?>()

    fun execute(action: (MediaBrowser) -> Any?) {
        // With no browser the action is queued and a bind is started; while a bind is already
        // held, connect does nothing, so several early calls queue several actions but bind once.
        browser?.let { action(it) } ?: run {
            pending += action
            connect()
        }
    }

    fun connect() {
        // bound takes bindService's result, so a refused bind leaves it false and the next connect
        // or execute tries again.
        if (!bound) bound = context.bindService(Intent().setClassName(context, SERVICE), this, Context.BIND_AUTO_CREATE)
    }

    fun release() {
        // unbindService runs only for a bind that succeeded; clearing bound and browser makes the
        // next connect bind anew.
        if (bound) context.unbindService(this)
        bound = false
        browser = null
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        // A binder of any other type returns here, leaving browser null and the queued actions in
        // place.
        val service = (binder as? MediaLibraryService.Connection)?.service ?: return
        val connected = MediaBrowser(service, context.packageName)
        browser = connected
        // The queue is copied and cleared before any action runs, and browser is already set, so
        // an action that calls execute again runs directly instead of being added to the list
        // being walked.
        pending.toList().also { pending.clear() }.forEach { it(connected) }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // Only the browser is dropped; bound stays true, so connect will not bind again while the
        // binding stands, and actions passed to execute wait in pending until onServiceConnected
        // runs again.
        browser = null
    }

    companion object {
        const val SERVICE = "ru.evnotec.mobile.core.player.PlaybackService"
    }
}
