// Compose stand-in: the snapshot system's global lock and write observers, and the semantics setters.
package unnamed

/** SnapshotKt: the global lock and the observers of writes made outside a snapshot. */
object SnapshotGlobals {
    @JvmField val lock = Any()
    @JvmField val globalWriteObservers = ArrayList<Any?>()
}

/** SemanticsPropertyReceiver: the properties a semantics block sets. */
interface SemanticsPropertyReceiver {
    operator fun set(key: String, value: Any?)
}

/** SemanticsPropertiesKt: sets the content description and the role. */
object SemanticsProperties {
    @JvmStatic fun setContentDescription(receiver: SemanticsPropertyReceiver, description: String) = receiver.set("ContentDescription", listOf(description))

    @JvmStatic fun setRole(receiver: SemanticsPropertyReceiver, role: Int) = receiver.set("Role", role)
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
