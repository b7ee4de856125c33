/*
 * Holds three composable or suspend bodies behind one class, chosen by tag. Each constructor
 * stores its first argument and an Int under a common shape, and invoke casts them back according
 * to the tag. Tag 1 is a suspend block started with the continuation passed as the second
 * argument. Tag 11 recomposes the timer screen, and any other tag draws the time picker.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * SleepTimerKt's lambda group: 1 is sleepIn's body, which sets the timer to end in [value]
 * minutes; 11 re-runs SleepTimerScreen; 12 is the time picker dialog's content.
 */
class SleepTimerLambda private constructor(private val first: Any?, private val value: Int, private val tag: Int) : (Any?, Any?) -> Any? {
    /**
     * The completion argument is not kept. The coroutine's continuation arrives later, in invoke.
     */
    constructor(viewModel: SleepTimerViewModel, minutes: Int, completion: Any?, tag: Byte) : this(viewModel, minutes, tag.toInt())
    constructor(viewModel: SleepTimerViewModel?, changed: Int, tag: Byte) : this(viewModel, changed, tag.toInt())
    constructor(state: TimeValue, tag: Byte) : this(state, 0, tag.toInt())

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = when (tag) {
        // value minutes become an absolute end time. For example, 15 gives now plus 900000 ms. The
        // block is started directly on the given continuation, so invoke returns either the result
        // or the suspension marker.
        1 -> suspend { (first as SleepTimerViewModel).scheduler.sleepUntil(System.currentTimeMillis() + value * 60_000L) }
            .startCoroutineUninterceptedOrReturn(p2 as Continuation<kotlin.Unit>)
        // value holds the changed flags here. Or-ing in 1 sets the lowest bit before
        // updateChangedFlags.
        11 -> SleepTimerKt.SleepTimerScreen(first as SleepTimerViewModel?, p1 as Composer, TextDisplay.updateChangedFlags(value or 1)).let { kotlin.Unit }
        else -> TimePickers.timePicker(first as TimeValue, p1 as Composer).let { kotlin.Unit }
    }
}
