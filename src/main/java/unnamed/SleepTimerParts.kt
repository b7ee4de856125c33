/*
 * Supplies the classes SleepTimerKt uses for the sleep and alarm panel. It covers remembered state
 * defaults, clicks that set that state, dialog buttons and texts, saver lambdas for the picker
 * state, and restart lambdas that recompose a function with its arguments. Most classes share one
 * shape and branch on a tag, so the tag chosen at the call site decides the behaviour. Times flow
 * from a TimerRange's stop and a once-a-second clock into minutesLeft and the card text.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.format.DateFormat
import java.util.Date
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay

// The lambda groups and holders SleepTimerKt builds: the sleep and alarm panel's states, clicks, dialog parts and restarts.

/** Which dialog the panel shows. */
enum class TimerStateMode { SLEEP, ALARM }

/** The remembered states' initial values: 24 no dialog, 25 and 26 closed (false). */
class StateInit(private val tag: Byte) : () -> Any? {
    /**
     * Tag 24 is the dialog mode, null for none, and every other tag starts as false.
     */
    override fun invoke(): Any? = SnapshotMutableStateImpl(if (tag.toInt() == 24) null else false)
}

/** The panel's card icons; drawn as placeholders. */
class ElapsedProvider(name: String) : ImageVector(name, 24f, 24f, 24f, 24f, VectorGroup("", 0f, 0f, 0f, 1f, 1f, 0f, 0f, emptyList<Any>(), emptyList<Any>()), 0L, 3, false)

/** The timer's composable slots and icons. */
object TimerLambdas {
    @JvmField val sleep = ElapsedProvider("Bedtime")
    @JvmField val alarm = ElapsedProvider("Alarm")
    @JvmStatic fun sleepIcon() = sleep
    @JvmField val timerButtonContent = slot { Material.icon(it, null, null) }
    @JvmField val sleepDialogIcon = slot { Material.icon(it, null, null) }
    @JvmField val sleepDialogTitle = slot { Material.text(it, Material.string(R.string.sleep_timer, it), null) }
    @JvmField val alarmDialogIcon = slot { Material.icon(it, null, null) }
    @JvmField val alarmDialogTitle = slot { Material.text(it, Material.string(R.string.exact_alarms_title, it), null) }
    @JvmField val alarmDialogText = slot { Material.text(it, Material.string(R.string.exact_alarms_text, it), null) }

    /** A (composer, changed) slot. */
    fun slot(content: (Composer) -> Unit): (Any?, Any?) -> Any? = object : (Any?, Any?) -> Any? {
        override fun invoke(composer: Any?, changed: Any?): Any? = content(composer as Composer).let { kotlin.Unit }
    }

    /** A text button showing the string [label]. */
    fun button(composer: Composer, label: Int, onClick: () -> Unit) =
        Material.button(composer, onClick, null, true, slot { Material.text(it, Material.string(label, it), null) })
}

/** The panel's and the screen's clicks on their remembered state: 5 and 6 flip it, 7 closes, 9 opens the sleep dialog, 10 the alarm one, 11-13 close; the player's stream menu: 27 opens, 28 closes. */
class ToggleLambda(private val state: MutableProperty, private val tag: Byte) : ClickAction(), () -> Any? {
    override fun invoke(): Any? {
        // 5 and 6 flip a Boolean, 7 and 28 set false, 27 sets true, 9 and 10 pick a dialog mode.
        // Every other tag, such as 11 to 13, sets null, which shows no dialog.
        state.setValue(when (tag.toInt()) {
            5, 6 -> !(state.value as Boolean)
            7, 28 -> false
            27 -> true
            9 -> TimerStateMode.SLEEP
            10 -> TimerStateMode.ALARM
            else -> null
        })
        return kotlin.Unit
    }
}

/** Bound references to the view model's no-argument actions: 2, 3 and 5 clearSleep, 4 clearAlarm. */
class ZeroArityFunction(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, private val tag: Byte) :
    FunctionReferenceBase(arity, receiver, owner, name, signature, flags), () -> Any? {
    override fun invoke(): Any? {
        val viewModel = receiver as SleepTimerViewModel
        // Only tag 4 clears the alarm; every other tag clears the sleep timer.
        if (tag.toInt() == 4) viewModel.clearAlarm() else viewModel.clearSleep()
        return kotlin.Unit
    }
}

/** 9, 11 and 12: a dialog's dismiss button running [action]; 10 re-runs the exact-alarm dialog. */
class StateLambda(private val action: () -> Any?, private val changed: Int, private val tag: Byte) : (Any?, Any?) -> Any? {
    constructor(action: () -> Any?, tag: Byte) : this(action, 0, tag)

    override fun invoke(composer: Any?, changed: Any?): Any? {
        // Tag 10 recomposes SleepTimerAppBar with action and the stored changed flags. Every other
        // tag draws a cancel button that runs action.
        if (tag.toInt() == 10) SleepTimerKt.SleepTimerAppBar(action, composer as Composer, TextDisplay.updateChangedFlags(this.changed or 1))
        else TimerLambdas.button(composer as Composer, android.R.string.cancel) { action.invoke() }
        return kotlin.Unit
    }
}

/**
 * 2: the exact-alarm dialog's button, which opens the system setting; 0: the alarm picker's
 * (hours, minutes), which sets the alarm and closes the dialog; the three-argument form re-runs the panel.
 */
class AppBarLambda(private val first: Any?, private val second: Any?, private val changed: Int, private val tag: Byte) : (Any?, Any?) -> Any? {
    constructor(first: Any?, second: Any?, tag: Byte) : this(first, second, 0, tag)
    /**
     * The three-argument form gets tag -1, which falls through to the else branch and recomposes
     * the panel.
     */
    constructor(modifier: Modifier?, viewModel: SleepTimerViewModel?, changed: Int) : this(modifier, viewModel, changed, -1)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (tag.toInt()) {
            // first is the view model and second is the dialog state. The alarm is set for (hours,
            // minutes), then the state is cleared to close the dialog.
            0 -> {
                (first as SleepTimerViewModel).alarmAt((p1 as Number).toInt(), (p2 as Number).toInt())
                (second as MutableProperty).setValue(null)
            }
            2 -> TimerLambdas.button(p1 as Composer, android.R.string.ok) {
                val context = second as Context
                // Opens the system screen for exact-alarm permission for this package, then runs
                // first, for example to close the dialog.
                context.startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:" + context.packageName)))
                (first as () -> Any?).invoke()
            }
            else -> SleepTimerKt.SleepTimerPanel(first as Modifier?, second as SleepTimerViewModel?, p1 as Composer, TextDisplay.updateChangedFlags(changed or 1))
        }
        return kotlin.Unit
    }
}

/** 27: the custom time's (hours, minutes) sets the timer and closes; 28: the button that stops the running timer; 29: the picker's confirm button. */
class TimePickerLambda(private val first: Any?, private val second: Any?, private val tag: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (tag.toInt()) {
            // first receives (hours, minutes) to set the timer, then second closes the dialog.
            27 -> {
                (first as (Any?, Any?) -> Any?).invoke(p1, p2)
                (second as () -> Any?).invoke()
            }
            // first stops the timer, then second runs.
            28 -> TimerLambdas.button(p1 as Composer, R.string.sleep_timer_stop) {
                (first as () -> Any?).invoke()
                (second as () -> Any?).invoke()
            }
            else -> TimerLambdas.button(p1 as Composer, android.R.string.ok) {
                // Confirm hands the picker's current hour and minute to first.
                val state = second as TimeValue
                (first as (Any?, Any?) -> Any?).invoke(state.hour, state.minute)
            }
        }
        return kotlin.Unit
    }
}

/** The sleep dialog's text: a button per preset duration (its label SwitchLambda 14) and one for a set time. */
class ContentTail(private val showCustomPicker: Property, private val onSleepIn: (Any?) -> Any?, private val onBack: () -> Any?, tag: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        Material.node(c, null, MeasurePolicy(MeasurePolicy.COLUMN)) {
            // One button per preset. A tap starts the timer for those minutes and then runs
            // onBack.
            for (minutes in SleepTimerKt.timerDurations) {
                val label = SleepTimerKt.formatDuration(minutes as Int, c as Composer)
                Material.button(c, {
                    onSleepIn.invoke(minutes)
                    onBack.invoke()
                }, null, true, SwitchLambda(label, 14))
            }
            // The last button sets the remembered flag so SleepTimerKt can show the custom time
            // picker.
            TimerLambdas.button(c, R.string.sleep_at_time) { (showCustomPicker as MutableProperty).setValue(true) }
        }
        return kotlin.Unit
    }
}

/** A dialog's text slot. */
class TextLambda(private val text: String?, tag: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? = Material.text(composer as Composer, text, null).let { kotlin.Unit }
}

/** The picker state's saver: save gives (hour, minute, 24-hour). */
class SaveLambda(tag: Byte) : (Any?, Any?) -> Any? {
    /**
     * The list order [hour, minute, is24Hour] must match the indices RestoreLambda reads.
     */
    override fun invoke(scope: Any?, value: Any?): Any? = (value as TimeValue).let { listOf(it.hour, it.minute, it.is24Hour) }
}

/** The picker state's saver: restore from (hour, minute, 24-hour). */
class RestoreLambda(tag: Byte) : (Any?) -> Any? {
    override fun invoke(saved: Any?): Any? = (saved as List<*>).let { TimeValue(it[0] as Int, it[1] as Int, it[2] as Boolean) }
}

/** On resume, re-reads whether exact alarms may be scheduled. */
class ResumeLambda(private val viewModel: SleepTimerViewModel, private val canScheduleExact: Property, tag: Byte) : () -> Any? {
    override fun invoke(): Any? {
        (canScheduleExact as MutableProperty).setValue(viewModel.scheduler.alarmManager.canScheduleExactAlarms())
        return kotlin.Unit
    }
}

/** The screen's text button content: the time the running timer has left. */
class TimerStateRow(private val stop: TimerRange, private val nowMillis: Long) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        Material.text(composer as Composer, SleepTimerKt.formatDuration(minutesLeft(stop, nowMillis), composer as Composer), null)
        return kotlin.Unit
    }
}

/** Whole minutes from [nowMillis] to the range's end, rounded up. */
fun minutesLeft(range: TimerRange, nowMillis: Long) = ((range.stop - nowMillis + 59_999) / 60_000).coerceAtLeast(0).toInt()

/**
 * The timer card's content (eight values): icon, label, what is left or when the alarm rings, the
 * fill, and a clear button while set; the nine-value form re-runs TimerProgressBar.
 */
class ProgressLambda private constructor(private val values: Array<Any?>) : (Any?, Any?) -> Any? {
    // The eight-value form draws the card's content; the nine-value form recomposes
    // TimerProgressBar. invoke tells them apart by array size alone.
    constructor(fill: Property, icon: ElapsedProvider, range: TimerRange?, onClear: () -> Any?, label: String, context: Context, nowMillis: Long, startOrStop: Boolean) :
        this(arrayOf(fill, icon, range, onClear, label, context, nowMillis, startOrStop))
    constructor(icon: ElapsedProvider, label: String, range: TimerRange?, nowMillis: Long, startOrStop: Boolean, onClick: () -> Any?, onClear: () -> Any?, modifier: Modifier, changed: Int) :
        this(arrayOf(icon, label, range, nowMillis, startOrStop, onClick, onClear, modifier, changed))

    private fun content(c: Composer) {
        // Without a range only the icon and the label are drawn.
        val range = values[2] as TimerRange?
        Material.icon(c, null, null)
        Material.text(c, values[4] as String, null)
        if (range != null) {
            val now = values[6] as Long
            // When the flag is true the text is the minutes left. When it is false it is the stop
            // time in the device's time format.
            Material.text(c, if (values[7] as Boolean) SleepTimerKt.formatDuration(minutesLeft(range, now), c as Composer)
                else DateFormat.getTimeFormat(values[5] as Context).format(Date(range.stop)), null)
            Material.empty(c, null)
            TimerLambdas.button(c, R.string.action_clear) { (values[3] as () -> Any?).invoke() }
        }
    }

    override fun invoke(composer: Any?, changed: Any?): Any? {
        if (values.size == 8) return content(composer as Composer).let { kotlin.Unit }
        SleepTimerKt.TimerProgressBar(values[0] as ElapsedProvider, values[1] as String, values[2] as TimerRange?, values[3] as Long, values[4] as Boolean,
            values[5] as () -> Any?, values[6] as () -> Any?, values[7] as Modifier, composer as Composer, TextDisplay.updateChangedFlags(values[8] as Int or 1))
        return kotlin.Unit
    }
}

/** Re-runs TimePickerRow. */
class PickerLambda(private val label: String, private val stopMillis: Long?, private val onTimeSet: (Any?, Any?) -> Any?, private val onDismiss: () -> Any?, private val changed: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // Re-invokes TimePickerRow with the stored arguments, lowest changed bit set.
        SleepTimerKt.TimePickerRow(label, stopMillis, onTimeSet, onDismiss, composer as Composer, TextDisplay.updateChangedFlags(this.changed or 1))
        return kotlin.Unit
    }
}

/** The clock's producer: while a timer runs, the current time every second. */
class NowMillisLambda(private val active: Boolean, completion: Any?) : (Any?, Any?) -> Any? {
    /**
     * active is fixed when the lambda is built. When it is false the block returns at once and
     * leaves the value unchanged. When it is true the loop writes the time every second until the
     * coroutine is cancelled, which delay observes.
     */
    override fun invoke(state: Any?, completion: Any?): Any? {
        val tick: suspend () -> Unit = {
            while (active) {
                (state as ProducedState).value = System.currentTimeMillis()
                delay(1000)
            }
        }
        @Suppress("UNCHECKED_CAST")
        return tick.startCoroutineUninterceptedOrReturn(completion as kotlin.coroutines.Continuation<kotlin.Unit>)
    }
}

/** Arrangement.spacedBy(space, alignment) for the cards' row. */
class AlignmentLambda(@JvmField val space: Float, @JvmField val alignment: Any?)

/** mutableStateOf for whether exact alarms may be scheduled. */
object ExactAlarms {
    /**
     * Wraps the Boolean in a snapshot state, so writes such as ResumeLambda's trigger
     * recomposition of readers.
     */
    @JvmStatic fun stateOf(value: Boolean) = SnapshotMutableStateImpl(value)
}
