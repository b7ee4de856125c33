/*
 * Declares the call shape of a frame-driven suspend function, and two empty classes its suspended
 * frames hold.
 */
package unnamed

/** A hand-written suspend function whose locals live in a CoroutineState frame; a resumed call continues from the frame's label. */
fun interface StateMachine {
    fun process(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, state: CoroutineState): Any?
}

/** A buffer and a node a suspended frame keeps. */
class BufferRef
class NodeRef
