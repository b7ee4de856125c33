// Compose stand-in: Material 3's TimePicker and its state (TimePickerState, its Saver), the lifecycle and view-model composition helpers the timer panel calls, and the selectable modifier the settings use.
package unnamed

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.reflect.KClass
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras

/** TimePickerState: the chosen hour (0-23) and minute. */
class TimeValue(hour: Int, minute: Int, @JvmField val is24Hour: Boolean) : AnalogTimePickerState {
    private val hourState = SnapshotMutableStateImpl(hour)
    private val minuteState = SnapshotMutableStateImpl(minute)
    var hour: Int
        get() = hourState.value as Int
        set(value) { hourState.value = value }
    var minute: Int
        get() = minuteState.value as Int
        set(value) { minuteState.value = value }
    override fun is24Hour() = is24Hour
    override fun hour() = hour
    override fun minute() = minute
}

/** Saver(save, restore). */
class BinaryConverter(@JvmField val save: (Any?, Any?) -> Any?, @JvmField val restore: (Any?) -> Any?)

object TimePickers {
    @JvmField val separatorWidth = 24f

    /** TimePicker: the clock display (hour selector, separator, minute selector). */
    @JvmStatic fun timePicker(state: TimeValue, composer: Composer) = SwitchedInvoker(state, PickerColors(), 10).invoke(composer, 0)

    @JvmStatic fun isAfternoon(state: TimeState) = state.hour() >= 12

    /** A selector: a field showing [value]; a typed value in range sets the hour ([selection] 0, 12-hour mode keeping the half-day) or the minute. */
    @JvmStatic fun timeSelector(modifier: Modifier?, value: Int, state: TimeState, selection: Int, colors: PickerColors, composer: Composer, changed: Int) {
        // The selector here is an editable field that writes a typed value straight into the
        // state. Material 3's TimePicker selector is a button that switches the picker between
        // choosing the hour and choosing the minute.
        val time = state as TimeValue
        val range = if (selection == 1) 0..59 else if (time.is24Hour) 0..23 else 1..12
        Material.textField(composer, "%02d".format(value), { text: Any? ->
            text.toString().toIntOrNull()?.takeIf { it in range }?.let {
                if (selection == 1) time.minute = it else time.hour = if (time.is24Hour) it else it % 12 + if (isAfternoon(time)) 12 else 0
            }
        }, modifier, null, null)
    }

    @JvmStatic fun separator(modifier: Modifier?, composer: Composer, changed: Int) = Material.text(composer, ":", modifier)
}

/** Lifecycle.Event as the code names it. */
class LifecycleEvent(@JvmField val event: Lifecycle.Event) {
    companion object {
        @JvmField val ON_RESUME = LifecycleEvent(Lifecycle.Event.ON_RESUME)
    }
}

/** LifecycleEventEffect: runs [onEvent] each time the host's lifecycle sends [event]. */
object LifecycleEffect {
    /**
     * Without an owner, the lifecycle comes from the context cast to LifecycleOwner, whereas
     * LifecycleEventEffect defaults to LocalLifecycleOwner. No event is refused here, whereas
     * LifecycleEventEffect throws for ON_DESTROY.
     */
    @JvmStatic fun onEvent(event: LifecycleEvent, owner: LifecycleOwner?, onEvent: () -> Any?, composer: Composer, changed: Int) {
        val lifecycle = (owner ?: composer.consume(AndroidLocals.localContext) as LifecycleOwner).lifecycle
        AnimationRunner.effect(lifecycle, { _: Any? ->
            val observer = LifecycleEventObserver { _, e -> if (e == event.event) onEvent.invoke() }
            lifecycle.addObserver(observer)
            object : DisposableEffectResult { override fun dispose() = lifecycle.removeObserver(observer) }
        }, composer)
    }
}

/** HasDefaultViewModelProviderFactory's creation extras. */
interface DefaultExtrasOwner {
    fun defaultExtras(): CreationExtras
}

/** CreationExtras.Empty. */
object ZeroExtras {
    @JvmField val EMPTY: CreationExtras = MutableCreationExtras()
}

/** LocalViewModelStoreOwner: the host activity. */
object ViewModelOwnerLocal {
    @JvmStatic fun current(composer: Composer) = (composer.consume(AndroidLocals.localContext) as? ViewModelStoreOwner)?.let { StoreOwner(null, it) }
}

/** viewModel(): the store owner's view model of [type], made by [factory] the first time. */
object ViewModelLookup {
    @JvmStatic fun factoryFor(owner: StoreOwner) = (owner.owner as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory

    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun viewModel(type: KClass<*>, owner: StoreOwner, factory: ViewModelProvider.Factory, extras: CreationExtras) =
        ViewModelProvider.create(owner.owner!!.viewModelStore, factory, extras).get(type as KClass<ViewModel>)
}

/** Role (3 = RadioButton). */
class RecognizerCallback(@JvmField val value: Int)

/** Modifier.selectable(selected, interactionSource, indication, enabled, role, onClick): a click; it draws nothing, the item shows its own radio button. */
class QualityOption(selected: Boolean, interaction: Any?, indication: Any?, enabled: Boolean, useIndication: Boolean, role: RecognizerCallback, onClick: Any?) :
    Modifier by Modifiers.clickable(EmptyModifier, enabled, onClick)

/** ComposeUiNode's companion, read for its null check. */
object NullChecks

/** The window insets' bottom, as the playlists grid pads by it. */
object ContentInsets {
    @JvmField val key = CompositionLocal { DpValue(0f) }
}

/** The reorderable grid's state (rememberReorderableLazyGridState): a drag's end reports the items' new order. */
object ReorderSupport {
    @JvmStatic fun rememberReorder(state: GridState, items: List<*>, key: (Any?) -> Any?, onMove: (Any?) -> Any?, composer: Composer) = ComposerAdapter(onMove)

    /** longPressDraggableHandle: in the view stand-in a tap drags the item at [index] one place up, and the drag's end reports the new order. */
    @JvmStatic fun handle(state: ComposerAdapter, items: List<*>, index: Int): Modifier =
        Modifiers.clickable(EmptyModifier, true, { state.onMove!!.invoke(items.toMutableList().apply { add(maxOf(index - 1, 0), removeAt(index)) }) })
}

/** A loading indicator, and an empty state: icon, title, hint and an action button. */
object StatusViews {
    @JvmStatic fun showLoading(modifier: Modifier?, composer: Composer, changed: Int, mask: Int) = Material.empty(composer, modifier)

    @JvmStatic fun showEmptyState(icon: ImageVector?, title: String, subtitle: String?, hint: String, actionLabel: String, action: () -> Any?, composer: Composer, changed: Int, mask: Int) =
        Material.node(composer, null, MeasurePolicy(MeasurePolicy.COLUMN)) {
            Material.icon(composer, null, null)
            Material.text(composer, title, null)
            Material.text(composer, hint, null)
            Material.button(composer, action, null, true, TimerLambdas.slot { Material.text(it, actionLabel, null) })
        }
}
