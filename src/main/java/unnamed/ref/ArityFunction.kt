/*
 * A two-argument function reference that accepts hours and minutes as any Number and truncates
 * them with toInt. It passes them to sleepAt on its bound SleepTimerViewModel and always returns
 * Unit.
 */
package unnamed.ref

import unnamed.FunctionReferenceBase
import unnamed.SleepTimerViewModel

/**
 * The bound reference SleepTimerKt builds to the view model's sleepAt(hours, minutes) (kinds 5
 * and 6). SleepTimerKt imports it by name over the suspend-lambda base unnamed.ArityFunction.
 */
class ArityFunction(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, kind: Byte) :
    FunctionReferenceBase(arity, receiver, owner, name, signature, flags), (Any?, Any?) -> Any? {
    override fun invoke(hours: Any?, minutes: Any?): Any? {
        (receiver as SleepTimerViewModel).sleepAt((hours as Number).toInt(), (minutes as Number).toInt())
        return Unit
    }
}
