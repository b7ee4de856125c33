// Media3's player-state snapshot (PlaybackInfo) and the listener-set event the player sends it through.
package unnamed

/** ListenerSet.Event (invoke with a listener), Runnable (run) and a callback with nothing to pass (invoke) under the one name the code gives them. */
interface Callback {
    fun invoke(listener: Any?) {}
    fun run() {}
    fun invoke() = run()
}

/** PlaybackInfo: what the player's listeners are told. */
class PlaybackInfo(
    @JvmField val status: Int, @JvmField val suppression: Int, @JvmField val startFlag: Boolean, @JvmField val startReason: Int,
    @JvmField val position: Any?, @JvmField val positionReason: Int, @JvmField val loading: Boolean, @JvmField val parameters: Any?,
    @JvmField val discontinuity: Any?, @JvmField val playing: Boolean, @JvmField val errorState: PlaybackException?,
    @JvmField val error: PlaybackException, @JvmField val timeline: Any?, @JvmField val mode: Int,
)

/** The player's current state and tracks. */
class PlaybackSnapshot(@JvmField var state: PlaybackInfo, @JvmField var info: Any?)

/** MediaSourceEventListener's MediaPeriodId, LoadEventInfo and MediaLoadData (no member is read). */
class MediaPeriodId
class LoadEventInfo
/**
 * Media3's MediaLoadData holds data type, track type, format and media times; this stub holds
 * nothing.
 */
class MediaLoadData
