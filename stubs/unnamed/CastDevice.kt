// Cast stand-in (a device stand-in): binder proxies and the cast device controller's connection state; no device ever connects here.
package unnamed

import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import android.util.Log

interface BaseProxy : IInterface {
    fun obtainData(): Parcel

    @Throws(RemoteException::class)
    fun transactOneway(data: Parcel, code: Int)
}

/** A remote callback interface. */
interface ConnectionRecord : IInterface

/** A binder proxy: parcels carry [descriptor] and go out one way. */
abstract class AbstractBinderProxy(private val binder: IBinder, @JvmField val descriptor: String, @JvmField val kind: Byte) : BaseProxy {
    override fun asBinder() = binder

    override fun obtainData(): Parcel = Parcel.obtain().apply { writeInterfaceToken(descriptor) }

    @Throws(RemoteException::class)
    override fun transactOneway(data: Parcel, code: Int) {
        try {
            binder.transact(code, data, null, IBinder.FLAG_ONEWAY)
        } finally {
            data.recycle()
        }
    }
}

/** The proxy of a listener in another process. */
class CallbackProxy(binder: IBinder) :
    AbstractBinderProxy(binder, "com.google.android.gms.cast.internal.ICastDeviceControllerListener", 0), ConnectionRecord

/** The cast device controller's connection: its state (1 disconnected, 3 connected, 4 suspended) and its listeners. */
class ConnectionController(@JvmField val callbacks: Callbacks) {
    fun interface Callbacks {
        fun onResult(code: Int)
    }

    @JvmField var state = 1
    @JvmField var pendingState = 1
    @JvmField var hasStarted = false
    @JvmField var isReady = false
    @JvmField var isBound = false
    @JvmField var error: Throwable? = null
    @JvmField var requestId = -1L
    @JvmField var lastRequestId = -1L
    @JvmField var target: String? = null
    @JvmField var lastTarget: String? = null
    @JvmField var progress = 0.0
    @JvmField val listeners: MutableList<ListenerEntry> = ArrayList()

    /** The bound remote controller, if any. */
    @JvmField var service: BaseProxy? = null

    fun setState(state: Int) {
        this.state = state
    }

    fun resetConnection() {
        service = null
    }

    fun clearResources() {
        hasStarted = false
        isReady = false
    }
}

/** One client of the controller and its remote callback. */
class ConnectionHolder(@JvmField val controller: ConnectionController, @JvmField val connection: ConnectionRecord?)

class ListenerEntry(@JvmField val holder: ConnectionHolder) {
    /** Tells the remote callback that the device is connected (transaction 1). */
    fun notifyConnected() {
        val proxy = holder.connection as? BaseProxy ?: return
        proxy.transactOneway(proxy.obtainData(), 1)
    }
}

class CastLogger(private val tag: String) {
    fun warn(e: Throwable, format: String, vararg args: Any?) {
        Log.w(tag, String.format(format, *args), e)
    }
}

object Loggers {
    @JvmField val LOG = CastLogger("CastDeviceController")
}
