/*
 * Runs one-off player commands from outside the app's screens. withPlayer binds to the media
 * library service, wraps the connection in a MediaBrowser, runs the command and unbinds. The
 * extensions choose between pausing, playing what is queued, resuming and replacing the queue.
 */
package ru.evnotec.mobile.widget

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.media3.common.MediaItem
import androidx.media3.session.MediaLibraryService
import unnamed.MediaBrowser

/** Connects to the app's media library service as a controller (as Media3 finds it, by its action) and runs [command] with it. */
fun Context.withPlayer(command: (MediaBrowser) -> Unit) {
    val app = applicationContext
    val intent = Intent("androidx.media3.session.MediaLibraryService").setPackage(app.packageName)
    // BIND_AUTO_CREATE starts the service if it is not running, so a command works with the app
    // closed.
    app.bindService(intent, object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            (binder as? MediaLibraryService.Connection)?.let { command(MediaBrowser(it.service, app.packageName)) }
            // Unbinds right after the command, whether or not the binder was a connection, so each
            // call holds the service only for that one command.
            app.unbindService(this)
        }

        override fun onServiceDisconnected(name: ComponentName?) {}
    }, Context.BIND_AUTO_CREATE)
}

/** Plays what is queued, or resumes the last station when nothing is. */
fun MediaBrowser.playOrResume() {
    if (player.getCurrentMediaItem() != null) player.play() else resume()
}

fun MediaBrowser.togglePlayback() = if (player.isPlaying()) player.pause() else playOrResume()

/**
 * Replaces the queue with a single item whose media id is the station id, starting at index 0.
 */
fun MediaBrowser.playStation(id: String) = play(listOf(MediaItem.Builder().setMediaId(id).build()), 0)
