// The small runtime names a few first-commit holders take: a thread factory, a constant, a task runner, a pool segment, a plain callback.
package unnamed

/** Names the handler executor's threads; they do not keep the process alive. */
class HandlerThreadFactory : java.util.concurrent.ThreadFactory {
    private var count = 0

    override fun newThread(task: Runnable) = Thread(task, "handler-executor-" + ++count).apply { isDaemon = true }
}

object ConstantSource {
    @JvmField val VALUE = 0
}

/** The task a worker thread owns. */
fun interface Runner {
    fun runTask()
}

/** A segment of a pool: the state its entries start in. */
class PoolSegment(@JvmField val state: Byte)

/** A callback with nothing to pass. */
fun interface Callback {
    fun run()

    fun invoke() = run()
}
