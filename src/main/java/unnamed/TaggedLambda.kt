package unnamed

/** Small lambdas under one class, by tag: 8 places a spaced column's children at the start (offset 0). */
class TaggedLambda(private val tag: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(size: Any?, layoutDirection: Any?): Any? = 0

    companion object {
        /** A `when` over a closed set of types met none of them. */
        @JvmStatic fun noBranchMatched(): Nothing = throw NoWhenBranchMatchedException()
    }
}
