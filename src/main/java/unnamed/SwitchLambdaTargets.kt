/*
 * Declares the small receiver and holder types that SwitchLambda's branches act on, and a bound
 * function reference that calls retry on its receiver.
 */
package unnamed

/** A view model whose error row offers retry (SwitchLambda 9). */
interface Retryable {
    fun retry()
}

/** Bound function references of the error row (kind 1: the view model's retry). */
class RetryReference(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, kind: Byte) :
    FunctionReferenceBase(arity, receiver, owner, name, signature, flags), () -> Any?, FunctionReferenceMarker {
    /**
     * The receiver is cast to Retryable at call time, so a receiver of another type throws
     * ClassCastException; the call always returns Unit otherwise.
     */
    override fun invoke(): Any? {
        (receiver as Retryable).retry()
        return Unit
    }
}

/** What SwitchLambda 10 runs. */
interface PlainAction {
    fun run()
}

/** A row with an optional subtitle (SwitchLambda 7). */
class SubtitleRow(@JvmField val subtitle: String?)

/** A content slot (SwitchLambda 4). */
class ContentSlot(@JvmField val content: Any?)

/** A form being saved: saving is true while it saves (SwitchLambda's default case). */
class SavingForm(@JvmField val saving: Property)
