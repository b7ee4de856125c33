/*
 * Runs one of two suspend bodies, fixed by which constructor built the instance: kind 0 passes the
 * stored text, packedValue and the TextClassifier received by invoke to helper.a, and kind 1
 * animates from 0 to logic.toFloat(packedValue) with a block built from the FloatRef, logic and
 * the received ScrollScope. invoke never runs the instance it is called on. Instead, create copies
 * owner, argument and packedValue into a new instance and stores the invoke argument in receiver,
 * and invokeSuspend(Unit) then starts that copy. The first invokeSuspend makes the one suspending
 * call, and a resume finds started set and only rethrows a failed result.
 */
package unnamed

import android.view.textclassifier.TextClassifier
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref

/**
 * Suspend block that holds two bodies, chosen by [kind]:
 * 0 classifies [argument] with the [TextClassifier] it receives,
 * 1 animates from 0 to the value derived from [packedValue].
 */
class ClassifyContinuation : SuspendLambda, (Any?, Any?) -> Any? {
    /**
     * Set just before the single suspending call. While false, invokeSuspend starts the body; once
     * true, it treats the call as that call's resume and returns Unit.
     */
    @JvmField var started: Boolean = false
    /**
     * A TextClassifier for kind 0 or a ScrollScope for kind 1, set by create on the fresh copy and
     * read only when the body starts.
     */
    @JvmField var receiver: Any? = null
    @JvmField val kind: Byte
    /**
     * For kind 0, owner is a TextClassifierHelper and argument is the text; for kind 1 they are a
     * ScrollingLogic and a Ref.FloatRef, and create and invokeSuspend cast them according to kind.
     */
    @JvmField val owner: Any?
    @JvmField val argument: Any?
    @JvmField val packedValue: Long

    constructor(
        packedValue: Long,
        completion: Continuation<Any?>?,
        helper: TextClassifierHelper,
        text: CharSequence
    ) : super(2, completion) {
        kind = 0
        owner = helper
        argument = text
        this.packedValue = packedValue
    }

    constructor(
        logic: ScrollingLogic,
        packedValue: Long,
        ref: Ref.FloatRef,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        kind = 1
        owner = logic
        this.packedValue = packedValue
        argument = ref
    }

    /**
     * Each invoke runs a fresh copy made by create, started with unit, so one instance can be invoked
     * more than once.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val kind = this.kind
        val unit = Unit
        when (kind.toInt()) {
            0 -> {
                val classifier = p1 as TextClassifier?
                return (create(p2 as Continuation<Any?>?, classifier) as ClassifyContinuation).invokeSuspend(unit)
            }
            else -> {
                val scope = p1 as ScrollScope?
                return (create(p2 as Continuation<Any?>?, scope) as ClassifyContinuation).invokeSuspend(unit)
            }
        }
    }

    /**
     * Builds the copy through the constructor that matches kind, so started is false again and
     * only the constructor inputs and receiver carry over.
     */
    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        val kind = this.kind
        val argument = this.argument
        val owner = this.owner
        when (kind.toInt()) {
            0 -> {
                val helper = owner as TextClassifierHelper
                val text = argument as CharSequence
                val continuation = ClassifyContinuation(packedValue, completion, helper, text)
                continuation.receiver = value
                return continuation
            }
            else -> {
                val continuation = ClassifyContinuation(owner as ScrollingLogic, packedValue, argument as Ref.FloatRef, completion)
                continuation.receiver = value
                return continuation
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val kind = this.kind
        var outcome: Any? = Unit
        val argument = this.argument
        val suspended = COROUTINE_SUSPENDED
        val owner = this.owner
        when (kind.toInt()) {
            0 -> {
                val started = this.started
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    val classifier = this.receiver as TextClassifier?
                    val helper = owner as TextClassifierHelper
                    val text = argument as CharSequence
                    // Set before the call because, when helper.a suspends, the resume re-enters
                    // invokeSuspend and must take the started branch instead of classifying again.
                    this.started = true
                    // This frame is passed as the continuation, so a suspended call resumes
                    // through invokeSuspend with started already true.
                    if (helper.a(text, this.packedValue, classifier, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            else -> {
                val logic = owner as ScrollingLogic
                val started = this.started
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    val scope = this.receiver as ScrollScope?
                    val target = logic.toFloat(this.packedValue)
                    val ref = argument as Ref.FloatRef
                    val block = u3(ref, logic, scope, 16)
                    this.started = true
                    // Returns COROUTINE_SUSPENDED to the caller when the animation suspends; if it
                    // finishes at once, outcome stays Unit.
                    if (SuspendAnimation.animate(0.0f, target, null, block, this, 12) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
        }
    }
}
