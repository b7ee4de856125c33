// Dispatchers.DEFAULT as Java code names it (the real kotlinx.coroutines default dispatcher).
package unnamed

object Dispatchers {
    @JvmField val DEFAULT = Dispatchers2.DEFAULT
}
