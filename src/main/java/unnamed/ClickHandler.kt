package unnamed

/** A click lambda of the UI; function references and the account card's actions are ones. Kind 16 is the "all" filter chip's click: it selects the filter "all". */
open class ClickHandler() : () -> Any?, ComposableLambda {
    private var select: Function1<Any?, *>? = null

    constructor(select: Function1<Any?, *>, kind: Byte) : this() {
        this.select = select
    }

    override fun invoke(): Any? = select?.invoke("all")
}
