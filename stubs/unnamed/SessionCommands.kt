// Media3 session stub's command queue as EventDispatcher sends to it: a controller's request runs when the controller holds its player command.
package unnamed

interface EventHandler {
    fun dispatch(payload: EventPayload, index: Int)
}

/** The calling controller (ControllerInfo) and the player commands it may send. */
class EventPayload(@JvmField val commands: Set<Int>)

/** A player task by tag (the stub's lambda group). */
class EventAction(@JvmField val tag: Byte)

/** MediaSessionStub: queues a request's task by sequence number when the caller holds its command. */
class MediaSessionStub {
    @JvmField val queue = sortedMapOf<Int, EventAction?>()

    fun sendEvent(payload: EventPayload, seq: Int, command: Int, task: Any?) {
        if (command in payload.commands) queue[seq] = task as EventAction
    }

    fun sendSimple(payload: EventPayload, seq: Int) { queue[seq] = null }

    companion object { @JvmStatic fun wrap(action: EventAction): Any = action }
}
