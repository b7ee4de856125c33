// The unit value under the holder name ComposableLambdaImpl2 reads it by (Unit.unit); a package of its own, so it does not hide kotlin.Unit in package unnamed.
package unnamed.alias

object Unit {
    @JvmField val unit = kotlin.Unit
}
