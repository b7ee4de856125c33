package unnamed

// Placeholders so the application and the activity build before SwitchableSuspendLambda.kt and
// TypedHolder.kt compile (branch lambdas): delete this file when those two enter the build.

/** SwitchableSuspendLambda's constructors; its kinds do nothing yet. */
class SwitchableSuspendLambda(first: Any?, second: Any?, kind: Byte) : suspend (kotlinx.coroutines.CoroutineScope) -> kotlin.Unit {
    constructor(second: Any?, kind: Byte) : this(null, second, kind)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {}
}
