// The small runtime names a few first-commit holders take: a constant, a task runner and a pool segment.
package unnamed

object ConstantSource {
    @JvmField val VALUE = 0
}

/** The task a worker thread owns. */
fun interface Runner {
    fun runTask()
}

/** A segment of a pool: the state its entries start in. */
class PoolSegment(@JvmField val state: Byte)
