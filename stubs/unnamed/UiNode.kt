// Compose stand-in: the layout node class as SwitchedInvoker names it, read only for its companion.
package unnamed

open class UiNode {
    companion object { @JvmField val COMPANION = UiNodeFactory }
}
