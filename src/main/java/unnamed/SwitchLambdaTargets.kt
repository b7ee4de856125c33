package unnamed

/** A view model whose error row offers retry (SwitchLambda 9). */
interface rk4 {
    fun retry()
}

/** A function reference as a KFunction. */
interface ia2 : KFunction

/** Bound function references of the error row (kind 1: the view model's retry). */
class hk4(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, kind: Byte) :
    FunctionReferenceBase(arity, receiver, owner, name, signature, flags), hl1, ia2 {
    override fun invoke(): Any? {
        (boundReceiver as rk4).retry()
        return Unit
    }
}

/** What SwitchLambda 10 runs: e. */
interface rn4 {
    fun e()
}

/** A row with an optional subtitle c (SwitchLambda 7). */
class gx3(@JvmField val c: String?)

/** A content slot a (SwitchLambda 4). */
class ht1(@JvmField val a: Any?)

/** A form being saved: g is true while it saves (SwitchLambda's default case). */
class z11(@JvmField val g: Property)
