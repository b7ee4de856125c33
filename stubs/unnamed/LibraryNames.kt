// Stand-ins for the small library pieces ComposeHelpers names under R8 names: awaitClose's continuation and close handler, withContext's dispatcher and block, stdlib helpers, RecyclerView's layout-manager properties, a parcelable state.
package unnamed

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope

/** CancellableContinuationImpl(resumeMode, delegate) as awaitClose uses it: u sets it up, s gives the result or COROUTINE_SUSPENDED; a resume after s suspended resumes the delegate. */
class h10(mode: Int, private val delegate: Continuation<Any?>) : Continuation<Any?> {
    private val state = java.util.concurrent.atomic.AtomicReference<Any?>(null)
    override val context get() = delegate.context

    /**
     * Sets nothing up, so cancelling the calling job never resumes this continuation. In
     * kotlinx.coroutines, CancellableContinuationImpl's set-up makes a cancelled parent job resume
     * it with a CancellationException.
     */
    fun u() {}

    @Suppress("UNCHECKED_CAST")
    fun s(): Any? = if (state.compareAndSet(null, this)) COROUTINE_SUSPENDED else (state.get() as Result<Any?>).getOrThrow()

    override fun resumeWith(result: Result<Any?>) {
        if (!state.compareAndSet(null, result)) delegate.resumeWith(result)
    }
}

/** invokeOnClose; the close handler resuming its continuation (kind 8). */
fun ProducerScope<*>.p0(handler: (Throwable?) -> kotlin.Unit) = invokeOnClose(handler)
class kd(private val continuation: Continuation<Any?>, kind: Byte) : (Throwable?) -> kotlin.Unit {
    override fun invoke(cause: Throwable?) = continuation.resume(kotlin.Unit)
}

/** Dispatchers.Main, and the block prefetchSuspend runs on it: the action with the context (kind 10). */
object fq2 { @JvmField val a = Dispatchers.Main }
class ul(private val context: Context, private val action: (Any?) -> Any?, completion: Any?, kind: Byte) : suspend (kotlinx.coroutines.CoroutineScope) -> Any? {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = action.invoke(context)
}

/** A float map's value for a key (getOrDefault). */
interface lv1
fun it3.b(key: lv1, default: Float) = ((this as? Map<*, *>)?.get(key) as? Float) ?: default

/** A remote object whose c releases it. */
interface tx1 {
    fun c()
}

/** RecyclerView.LayoutManager.Properties (orientation, span count, reverse layout, stack from end) and its styleable: the app declares none of its attributes, so the defaults apply. */
class a84 {
    @JvmField var a = 0
    @JvmField var b = 0
    @JvmField var c = false
    @JvmField var d = false
}
object v34 { @JvmField val a = IntArray(12) }

/** A parcelable state (pi): a its four config values (na0), b and c its flags. */
class na0(@JvmField val a: Int, @JvmField val b: Int, @JvmField val c: Int, @JvmField val d: Boolean)
class pi(@JvmField val a: na0, @JvmField var b: Boolean) : Parcelable {
    @JvmField var c = true

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        for (value in intArrayOf(a.a, a.b, a.c, if (a.d) 1 else 0, if (b) 1 else 0, if (c) 1 else 0)) out.writeInt(value)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<pi> {
            override fun createFromParcel(p: Parcel) = pi(na0(p.readInt(), p.readInt(), p.readInt(), p.readInt() != 0), p.readInt() != 0).also { it.c = p.readInt() != 0 }
            override fun newArray(size: Int) = arrayOfNulls<pi>(size)
        }
    }
}
