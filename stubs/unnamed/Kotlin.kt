// The Kotlin runtime names the code uses (function references, suspend lambdas, reflection), on
// the real kotlin-stdlib.
package unnamed

import kotlin.coroutines.Continuation

/** Marks a function reference (what kotlin.reflect.KFunction stands for); the marker has no members. */
interface FunctionReferenceMarker
/** Marks a function reference bound to a receiver (FunctionReferenceBase). */
interface BoundReferenceMarker : FunctionReferenceMarker

/** Kotlin's SuspendLambda: a subclass overrides create and invokeSuspend. */
abstract class SuspendLambda(arity: Int, completion: Continuation<*>?) : ArityFunction(arity, completion)

/** Kotlin's RestrictedSuspendLambda. */
abstract class RestrictedSuspendLambda(arity: Int, completion: Continuation<*>?) : SuspendLambda(arity, completion)

/** Guava's AbstractFuture.AtomicHelper: the updates its subclass makes. */
abstract class AtomicHelper {
    abstract fun putNext(waiter: Waiter, next: Waiter?)
    abstract fun putThread(waiter: Waiter, thread: Thread?)
    abstract fun casListeners(future: FutureState, expect: Listener?, update: Listener?): Boolean
    abstract fun casValue(future: FutureState, expect: Any?, update: Any?): Boolean
    abstract fun casWaiters(future: FutureState, expect: Waiter?, update: Waiter?): Boolean
}

/** Compose shortcuts the screens call: modifiers (graphicsLayer, clickable, offset), the view model factory and the alarm icon. */
object ComposeShortcuts {
    /** Modifier.graphicsLayer (scale, alpha, ...): the views are drawn as they are. */
    @JvmStatic fun graphicsLayer(modifier: Modifier?, scaleX: Float, scaleY: Float, alpha: Float, translation: Float, shape: Any?, mask: Int) = Modifiers.same(modifier)
    /** Modifier.clickable(enabled, label, role, onClick) with the defaults [mask] leaves out. */
    @JvmStatic fun standardModifier(modifier: Modifier?, enabled: Boolean, label: String?, role: Any?, onClick: Any?, mask: Int) =
        ClickModifiers.clickable(modifier, enabled, label, role, onClick, mask)
    /** Modifier.offset { }: the views are placed as they are. */
    @JvmStatic fun withLayout(modifier: Modifier?, offset: Any?) = Modifiers.same(modifier)
    /** HiltViewModelFactory(owner). */
    @JvmStatic fun factoryFor(owner: StoreOwner, composer: Composer) = ViewModelLookup.factoryFor(owner)
    /** The alarm card's icon. */
    @JvmStatic fun alarmIcon() = TimerLambdas.alarm
}

/** A holder tagged with a kind and nothing else (the code builds kinds 8 and 18). */
class KindTag(@JvmField val kind: Int)

/**
 * A bound function reference (the stdlib's FunctionReferenceImpl, which Java cannot extend with a
 * function type): equal to a reference to the same function on the same receiver.
 */
abstract class FunctionReferenceBase(arity: Int, @JvmField protected val receiver: Any?, owner: Class<*>, private val name: String,
                                     private val signature: String, flags: Int) : BoundReferenceMarker, FunctionAdapter {
    val boundReceiver get() = receiver
    /**
     * Equality compares the class, receiver, name and signature only. The owner and flags passed
     * to the constructor are not kept here, unlike the stdlib's FunctionReference, whose equals
     * also compares owner and flags.
     */
    override fun equals(other: Any?) = other is FunctionReferenceBase && other.javaClass == javaClass && other.receiver == receiver &&
        other.name == name && other.signature == signature
    override fun hashCode() = (receiver?.hashCode() ?: 0) * 31 + signature.hashCode()
    /**
     * Gives just "function" and the name, where the stdlib's FunctionReference also says that
     * Kotlin reflection is not available.
     */
    override fun toString() = "function $name"
}
