package unnamed

/** Small lambdas under one class, by tag: 8 places a spaced column's children at the start (offset 0); 5 is the artwork's state callback (the player screen keeps no state of its loading). */
class TaggedLambda(private val tag: Byte) : (Any?, Any?) -> Any?, ValueLambda {
    override fun invoke(size: Any?, layoutDirection: Any?): Any? = 0

    override fun invoke(p1: Any?): Any? = kotlin.Unit

    companion object {
        /** A `when` over a closed set of types met none of them. */
        @JvmStatic fun noBranchMatched(): Nothing = throw NoWhenBranchMatchedException()
    }
}
