// Compose stand-in: the snapshot a thread reads through (Snapshot, its transparent observer snapshots) under R8 names; this stand-in's states are read and written directly, so a snapshot carries only its read observer and its thread. A state record (StateRecord) keeps a value as of a snapshot version.
package unnamed

/** The snapshot current on each thread (SnapshotThreadLocal); u gets it. */
class SnapshotLocal : ThreadLocal<Any?>() {
    fun u(): Any? = get()
}
private val threadSnapshot = SnapshotLocal()

/** Snapshot: j makes it current and gives the one it replaced, q puts that one back, u takes a nested snapshot with a read observer, c disposes it. */
open class by4 {
    @JvmField var disposed = false

    fun j(): Any? = threadSnapshot.get().also { threadSnapshot.set(this) }
    fun u(readObserver: ((Any?) -> Any?)?): by4 = jj5(null, readObserver, null, false, false)
    fun c() {
        disposed = true
    }

    companion object {
        @JvmStatic fun q(previous: Any?) = threadSnapshot.set(previous)
    }
}

/** MutableSnapshot. */
open class oa3 : by4()

/** TransparentObserverMutableSnapshot: r its read observer, s whether that merges its parent's, t its thread. */
class jj5(parent: oa3?, @JvmField var r: ((Any?) -> Any?)?, writeObserver: ((Any?) -> Any?)?, @JvmField var s: Boolean, ownsParent: Boolean) : oa3() {
    @JvmField var t = qb3.c()
}

/** TransparentObserverSnapshot: h its read observer, i its thread. */
class kj5(@JvmField var h: ((Any?) -> Any?)?) : by4() {
    @JvmField var i = qb3.c()
}

/** The current thread's id. */
object qb3 { @JvmStatic fun c() = Thread.currentThread().id }
typealias l7 = (Any?) -> Any?

/** b the thread's snapshot; e a transparent snapshot over [previous]; i a read observer calling both. */
val hy4.b get() = threadSnapshot
fun hy4.e(previous: by4?, readObserver: ((Any?) -> Any?)?, ownsPrevious: Boolean): by4 =
    if (previous == null || previous is oa3) jj5(previous as oa3?, readObserver, null, false, ownsPrevious) else kj5(readObserver)
fun hy4.i(readObserver: ((Any?) -> Any?)?, parentObserver: ((Any?) -> Any?)?, merge: Boolean): ((Any?) -> Any?)? =
    if (readObserver == null || parentObserver == null || readObserver === parentObserver) readObserver ?: parentObserver
    else object : (Any?) -> Any? {
        override fun invoke(p1: Any?): Any? {
            readObserver(p1)
            return parentObserver(p1)
        }
    }

/** error(message + value) as the snapshot code calls it. */
object qp0 { @JvmStatic fun l(value: Any?, message: String): Nothing = throw IllegalStateException(message + value) }

/** A state's value as of snapshot [version]; a newer record copies an older one. */
abstract class VersionedNode(@JvmField val version: Long) {
    @JvmField var next: VersionedNode? = null

    abstract fun copyFrom(old: VersionedNode)
    abstract fun copyAt(newVersion: Long): VersionedNode
}

/** The value a record keeps. */
class RecordValue(@JvmField val value: Any?)
