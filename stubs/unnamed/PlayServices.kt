// Play services and Cast stand-in (a device stand-in): Play services is present at a fixed version; no cast device is ever found.
package unnamed

import android.content.Context
import android.os.Bundle

/** The availability check: the device's Play services against the version the app needs. */
class GoogleApiAvailability {
    /** 0 (success) when the installed version reaches [required], else 2 (update required). */
    fun check(required: Int, context: Context): Int = if (PlayServicesVersion.installed >= required) 0 else 2

    companion object {
        @JvmField val instance = GoogleApiAvailability()
    }
}

object PlayServicesVersion {
    /** The version the app was built against. */
    @JvmField val required = 12451000

    /** The version on this device. */
    @JvmField val installed = 244234000
}

/** The shared cast context: discovery runs from [initialize] and finds no device, so there is never a session. */
class CastContext private constructor(@JvmField val context: Context) {
    @JvmField var discovering = false

    /** The cast session in progress: none, as no route ever appears. */
    @JvmField var session: Any? = null

    fun initialize() {
        discovering = true
    }

    companion object {
        private var shared: CastContext? = null

        /**
         * This never fails, whereas the real CastContext.getSharedInstance throws when the
         * manifest names no cast options provider.
         */
        @JvmStatic @Synchronized fun getShared(context: Context): CastContext =
            shared ?: CastContext(context.applicationContext).also { shared = it }
    }
}

/** Builder of the remote (cast) player over the shared cast context. */
class CastPlayerBuilder(context: Context) {
    @JvmField val cast = CastContext.getShared(context)
    @JvmField var built = false
}

/** A media-route selector: the control categories a route must offer, also as a bundle. */
class MediaRouteSelector(@JvmField val bundle: Bundle, @JvmField val controlCategories: List<String>) {
    companion object {
        @JvmField val EMPTY = MediaRouteSelector(Bundle(), emptyList())
    }
}

/** The cast player (Media3 CastPlayer): it plays on [current], the remote player during a cast session, else the local one. */
class CastPlayer(@JvmField val local: Player, @JvmField val remote: Player, current: Player) : ForwardingPlayer(current)
