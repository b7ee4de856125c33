// Compose stand-in: the snapshot a thread reads through (Snapshot, its transparent observer snapshots); this stand-in's states are read and written directly, so a snapshot carries only its read observer and its thread. A state record (StateRecord) keeps a value as of a snapshot version.
package unnamed

/** The snapshot current on each thread (SnapshotThreadLocal). */
class SnapshotLocal : ThreadLocal<Any?>()
private val threadSnapshot = SnapshotLocal()

/** Snapshot: makeCurrent makes it current and gives the one it replaced, restoreCurrent puts that one back, takeNestedSnapshot takes a nested snapshot with a read observer, dispose disposes it. */
open class Snapshot {
    @JvmField var disposed = false

    fun makeCurrent(): Any? = threadSnapshot.get().also { threadSnapshot.set(this) }
    /**
     * This stub ignores the current snapshot: the nested one gets only the given read observer,
     * not merged with its parent's as in Compose, and its reads are not isolated.
     */
    fun takeNestedSnapshot(readObserver: ((Any?) -> Any?)?): Snapshot = TransparentObserverMutableSnapshot(null, readObserver, null, false, false)
    fun dispose() {
        disposed = true
    }

    companion object {
        @JvmStatic fun restoreCurrent(previous: Any?) = threadSnapshot.set(previous)
    }
}

/** MutableSnapshot. */
open class MutableSnapshot : Snapshot()

/** TransparentObserverMutableSnapshot: its read observer, whether that merges its parent's, its thread. */
class TransparentObserverMutableSnapshot(parent: MutableSnapshot?, @JvmField var readObserver: ((Any?) -> Any?)?, writeObserver: ((Any?) -> Any?)?, @JvmField var mergeParentObserver: Boolean, ownsParent: Boolean) : MutableSnapshot() {
    @JvmField var threadId = ThreadIds.currentThreadId()
}

/** TransparentObserverSnapshot: its read observer and its thread. */
class TransparentObserverSnapshot(@JvmField var readObserver: ((Any?) -> Any?)?) : Snapshot() {
    @JvmField var threadId = ThreadIds.currentThreadId()
}

/** The current thread's id. */
object ThreadIds { @JvmStatic fun currentThreadId() = Thread.currentThread().id }
typealias l7 = (Any?) -> Any?

/** The thread's snapshot; a transparent snapshot over [previous]; a read observer calling both. */
val SnapshotGlobals.snapshotLocal get() = threadSnapshot
fun SnapshotGlobals.createTransparentSnapshot(previous: Snapshot?, readObserver: ((Any?) -> Any?)?, ownsPrevious: Boolean): Snapshot =
    if (previous == null || previous is MutableSnapshot) TransparentObserverMutableSnapshot(previous as MutableSnapshot?, readObserver, null, false, ownsPrevious) else TransparentObserverSnapshot(readObserver)
/**
 * This stub ignores the merge flag and always chains both observers; Compose drops the parent's
 * observer when merge is false.
 */
fun SnapshotGlobals.mergedReadObserver(readObserver: ((Any?) -> Any?)?, parentObserver: ((Any?) -> Any?)?, merge: Boolean): ((Any?) -> Any?)? =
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
