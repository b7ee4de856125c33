// Guava stand-in: the parts of AbstractFuture its atomic helper updates (the value, the listeners' stack, the waiters' stack).
package unnamed

/** A future's state. */
open class FutureState {
    @Volatile @JvmField var value: Any? = null
    @Volatile @JvmField var listeners: Listener? = null
    @Volatile @JvmField var waiters: Waiter? = null
}

/** A thread blocked on a future, in a stack. */
class Waiter {
    @Volatile @JvmField var thread: Thread? = Thread.currentThread()
    @Volatile @JvmField var next: Waiter? = null
}

/** A task to run on a future's completion, in a stack. */
class Listener(@JvmField val task: Runnable?, @JvmField val executor: java.util.concurrent.Executor?) {
    @JvmField var next: Listener? = null
    @JvmField var node: RecognizerBase? = null

    /** The same name for a clickable node's delegate: the node it works for. */
    constructor(node: RecognizerBase) : this(null, null) {
        this.node = node
    }
}
