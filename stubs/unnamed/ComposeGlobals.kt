// Compose stand-in: the snapshot system's global lock and write observers, and the semantics setters, under R8 names.
package unnamed

/** SnapshotKt: c the global lock, i the observers of writes made outside a snapshot. */
object hy4 {
    @JvmField val c = Any()
    @JvmField val i = ArrayList<Any?>()
}

/** SemanticsPropertyReceiver: the properties a semantics block sets. */
interface nn4 {
    operator fun set(key: String, value: Any?)
}

/** SemanticsPropertiesKt: b sets the content description, e the role. */
object ln4 {
    @JvmStatic fun b(receiver: nn4, description: String) = receiver.set("ContentDescription", listOf(description))

    @JvmStatic fun e(receiver: nn4, role: Int) = receiver.set("Role", role)
}

/** Types the code's no-op lambdas take (a value map, a file, a key event, a focus request) and a map they read. */
interface it3
interface d10
interface qv1
interface ro1
object mf2 {
    @JvmField val a: Map<Any?, Any?> = emptyMap()
}

/** The key-event settings whose handler takes every event. */
open class Settings
