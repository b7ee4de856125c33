// Stand-in: a consumer of messages (DispatchFunction kinds 1 and 2 hand it one).
package unnamed

interface Sink {
    fun accept(message: Message)
}
