package unnamed

/** A click lambda of the UI; function references and the account card's actions are ones. Kind 16 is the "all" filter chip's click: it selects the filter "all". */
open class ClickHandler() : () -> Any?, ComposableLambda {
    /**
     * Set only by the selector constructor; the other constructors leave it null.
     */
    private var select: Function1<Any?, *>? = null

    constructor(select: Function1<Any?, *>, kind: Byte) : this() {
        this.select = select
    }

    /** Kind 7: the highlight's draw lambda over its state, item, spec, size and colour; the views draw no highlight. */
    constructor(state: BooleanState, item: ItemState, spec: BoxSpec, dimensions: DimensionHolder, color: ColorValue, kind: Byte) : this()

    /**
     * Calls the selector with "all"; with no selector this does nothing and returns null.
     */
    override fun invoke(): Any? = select?.invoke("all")
}
