// Stand-in: a mutable flag an action clears when it did not handle its input (Compose foundation's internal Ref).
package unnamed

class DragState {
    @JvmField var handled = false
}
