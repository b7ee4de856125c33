/*
 * One class stands in for several small tagged lambdas: whatever the tag, the two-argument call
 * always returns 0 and the one-argument call always returns Unit, and noBranchMatched throws
 * NoWhenBranchMatchedException for an exhausted when.
 */
package unnamed

/**
 * Small lambdas under one class, by tag: 5 is the artwork's state callback (the screen keeps no
 * state of its loading); 8 places a spaced column's children at the start (offset 0).
 */
open class TaggedLambda(private val tag: Byte) : (Any?, Any?) -> Any?, ValueLambda {
    override fun invoke(size: Any?, layoutDirection: Any?): Any? = 0

    override fun invoke(state: Any?): Any? = kotlin.Unit

    companion object {
        /** A `when` over a closed set of types met none of them. */
        @JvmStatic fun noBranchMatched(): Nothing = throw NoWhenBranchMatchedException()
    }
}
