// Media3 stand-in: the media library service (MediaLibraryService), its two onGetSession calls and its main handler.
package androidx.media3.session

import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.Looper
import unnamed.ControllerInfo
import unnamed.DefaultMediaNotificationProvider
import unnamed.Player
import unnamed.PlayerEvents
import unnamed.MediaLibrarySession
import unnamed.PlayerListener

/**
 * A service that hands its session to controllers and shows the session's player in a media
 * notification, in the foreground while it plays.
 */
abstract class MediaLibraryService : Service() {
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    private var notificationProvider: DefaultMediaNotificationProvider? = null

    /** The session for a media controller, or null to refuse it (onGetSession). */
    abstract fun onGetMediaSession(controllerInfo: ControllerInfo): MediaLibrarySession?

    /** The session for a library controller (MediaLibraryService.onGetSession). */
    abstract fun onGetSession(controllerInfo: ControllerInfo): MediaLibrarySession?

    /** Controllers in this process reach the service through its binder. */
    class Connection(@JvmField val service: MediaLibraryService) : Binder()

    /**
     * Every intent gets the binder in this stub, while Media3 binds only its session service
     * actions and returns null for other intents.
     */
    override fun onBind(intent: Intent?) = Connection(this)

    fun setMediaNotificationProvider(provider: DefaultMediaNotificationProvider) {
        notificationProvider = provider
    }

    /** Follows a session a controller connected to: its player's changes update the notification. */
    fun addSession(session: MediaLibrarySession) {
        if (!session.impl.services.add(this)) return
        val listener = object : PlayerListener {
            override fun onEvents(controller: Player, flags: PlayerEvents) = updateNotification(session)
        }
        session.getPlayer().addListener(listener)
        session.impl.onRelease.add {
            session.getPlayer().removeListener(listener)
            stopForeground(STOP_FOREGROUND_REMOVE)
        }
    }

    private fun updateNotification(session: MediaLibrarySession) {
        // Without a provider, no notification is shown here, while Media3 falls back to a default
        // notification provider.
        val provider = notificationProvider ?: return
        val id = provider.notificationId(session)
        val notification = provider.createNotification(session)
        if (session.getPlayer().isPlaying()) {
            startForeground(id, notification)
        } else {
            stopForeground(STOP_FOREGROUND_DETACH)
            getSystemService(NotificationManager::class.java)!!.notify(id, notification)
        }
    }
}
