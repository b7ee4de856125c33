/*
 * Calls a method reflectively on a bound receiver. The lookup runs once, on the first call, and
 * picks the first public method of owner whose name and parameter count match.
 */
package unnamed

/**
 * A bound function reference (Kotlin's FunctionReferenceImpl): calls the public method [name]
 * taking [arity] arguments on [receiver].
 */
open class FunctionRef(
    private val arity: Int,
    @JvmField val receiver: Any?,
    private val owner: Class<*>,
    private val name: String,
    private val signature: String,
    flags: Int,
    tag: Byte,
) : ClickHandler(), FunctionReferenceMarker, (Any?) -> Any? {
    /**
     * first throws NoSuchElementException when no public method matches.
     */
    private val method by lazy { owner.methods.first { it.name == name && it.parameterCount == arity } }

    override fun invoke(): Any? = method.invoke(receiver)

    override fun invoke(p: Any?): Any? = method.invoke(receiver, p)
}

/** A function reference under the account card's name. */
class MethodReference(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, tag: Byte) :
    FunctionRef(arity, receiver, owner, name, signature, flags, tag)
