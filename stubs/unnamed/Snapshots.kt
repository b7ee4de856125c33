// Compose stand-in: a snapshot state record (StateRecord) and the value a record keeps.
package unnamed

/** A state's value as of snapshot [version]; a newer record copies an older one. */
abstract class VersionedNode(@JvmField val version: Long) {
    @JvmField var next: VersionedNode? = null

    abstract fun copyFrom(old: VersionedNode)
    abstract fun copyAt(newVersion: Long): VersionedNode
}

/** The value a record keeps. */
class RecordValue(@JvmField val value: Any?)
