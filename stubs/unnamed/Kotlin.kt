// The Kotlin runtime names the code uses (Unit, function types, suspension marker, checks), on
// the real kotlin-stdlib.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED


/** Function references (kotlin.reflect.KFunction) under the code's names. */
interface KFunction
interface CallableRef : KFunction

/** A function object that tells its arity (Kotlin's FunctionBase). */
interface Arity : kotlin.jvm.internal.FunctionBase<Any?>

/** Kotlin's SuspendLambda: a subclass overrides create and invokeSuspend. */
abstract class SuspendLambda(arity: Int, completion: Continuation<*>?) : ArityFunction(arity, completion)

/** Kotlin's RestrictedSuspendLambda. */
abstract class RestrictedSuspendLambda(arity: Int, completion: Continuation<*>?) : SuspendLambda(arity, completion)

/** Kotlin's Intrinsics checks; R8 merged Guava's AbstractFuture.AtomicHelper into the same class, whose updates its subclass makes. */
abstract class Checks {
    abstract fun putNext(waiter: Waiter, next: Waiter?)
    abstract fun putThread(waiter: Waiter, thread: Thread?)
    abstract fun casListeners(future: FutureState, expect: Listener?, update: Listener?): Boolean
    abstract fun casValue(future: FutureState, expect: Any?, update: Any?): Boolean
    abstract fun casWaiters(future: FutureState, expect: Waiter?, update: Waiter?): Boolean

    companion object {
        @JvmStatic fun areEqual(first: Any?, second: Any?) = first == second
        @JvmStatic fun equal(first: Any?, second: Any?) = first == second
        @JvmStatic fun throwUninitialized(name: String): Nothing =
            throw UninitializedPropertyAccessException("lateinit property $name has not been initialized")
        @JvmStatic fun error(message: String): Nothing = throw IllegalStateException(message)
        @JvmStatic fun fail(message: String): Nothing = throw IllegalStateException(message)
        @JvmStatic fun c(message: String): Nothing = throw IllegalArgumentException(message)
        /** Modifier.offset { }: the views are placed as they are. */
        @JvmStatic fun withLayout(modifier: Modifier?, offset: Any?) = Modifiers.same(modifier)
    }
}

object KotlinUtils {
    /** Modifier.graphicsLayer (scale, alpha, ...): the views are drawn as they are. */
    @JvmStatic fun graphicsLayer(modifier: Modifier?, scaleX: Float, scaleY: Float, alpha: Float, translation: Float, shape: Any?, mask: Int) = Modifiers.same(modifier)
    /** Modifier.clickable(enabled, label, role, onClick) with the defaults [mask] leaves out. */
    @JvmStatic fun standardModifier(modifier: Modifier?, enabled: Boolean, label: String?, role: Any?, onClick: Any?, mask: Int) =
        ClickModifiers.clickable(modifier, enabled, label, role, onClick, mask)
    @JvmStatic fun areEqual(first: Any?, second: Any?) = first == second
    @JvmStatic fun throwUninitialized(name: String): Nothing = Checks.throwUninitialized(name)
    /** HiltViewModelFactory(owner). */
    @JvmStatic fun factoryFor(owner: StoreOwner, composer: Composer) = ViewModelLookup.factoryFor(owner)
    /** The alarm card's icon. */
    @JvmStatic fun alarmIcon() = TimerLambdas.alarm
}

/** Throws the standard exceptions; an instance is a tagged holder (the code builds kind 18). */
class ErrorThrower(@JvmField val kind: Int) {
    companion object {
        @JvmStatic fun throwIllegalState(message: String): Nothing = throw IllegalStateException(message)
        @JvmStatic fun illegalState(message: String): Nothing = throw IllegalStateException(message)
        @JvmStatic fun reportError(message: String): Nothing = throw IllegalStateException(message)
        @JvmStatic fun fail(message: String): Nothing = throw IllegalStateException(message)
        @JvmStatic fun illegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
        @JvmStatic fun throwNoBranch(): Nothing = throw NoWhenBranchMatchedException()
        @JvmStatic fun throwConcurrentModification(): Nothing = throw ConcurrentModificationException()
    }
}

/** Kotlin's Reflection factory: class references and lambda text. */
object Reflection {
    @JvmField val FACTORY = Any()
    @JvmStatic fun classOf(type: Class<*>) = type.kotlin
    @JvmStatic fun getOrCreateKotlinClass(type: Class<*>) = type.kotlin
}

object LambdaRenderer {
    @JvmStatic fun render(lambda: kotlin.jvm.internal.FunctionBase<*>): String =
        kotlin.jvm.internal.Reflection.renderLambdaToString(lambda)
}

/**
 * A bound function reference (the stdlib's FunctionReferenceImpl, which Java cannot extend with a
 * function type): equal to a reference to the same function on the same receiver.
 */
abstract class FunctionReferenceBase(arity: Int, @JvmField protected val receiver: Any?, owner: Class<*>, private val name: String,
                                     private val signature: String, flags: Int) : CallableRef, FunctionAdapter {
    val boundReceiver get() = receiver
    override fun equals(other: Any?) = other is FunctionReferenceBase && other.javaClass == javaClass && other.receiver == receiver &&
        other.name == name && other.signature == signature
    override fun hashCode() = (receiver?.hashCode() ?: 0) * 31 + signature.hashCode()
    override fun toString() = "function $name"
}
