// Compose stand-in: Material 3's TimePicker and its state (TimePickerState, its Saver), and the lifecycle and view-model composition helpers the timer panel calls.
package unnamed

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.reflect.KClass

/** TimePickerState: the chosen hour (0-23) and minute. */
class TimeValue(hour: Int, minute: Int, @JvmField val is24Hour: Boolean) {
    private val hourState = qa3(hour)
    private val minuteState = qa3(minute)
    var hour: Int
        get() = hourState.value as Int
        set(value) { hourState.value = value }
    var minute: Int
        get() = minuteState.value as Int
        set(value) { minuteState.value = value }
}

/** Saver(save, restore). */
class BinaryConverter(@JvmField val save: BinaryFunction, @JvmField val restore: OneArgFunction)

object TimePickers {
    /** TimePicker: an hour field and a minute field; each keeps the value typed when it is in range. */
    @JvmStatic fun timePicker(state: TimeValue, composer: Composer) =
        Material.node(composer, null, MeasurePolicy(MeasurePolicy.ROW)) {
            field(composer, state.hour, 23) { state.hour = it }
            field(composer, state.minute, 59) { state.minute = it }
        }

    private fun field(composer: Composer, value: Int, max: Int, set: (Int) -> Unit) =
        Material.textField(composer, "%02d".format(value), { text: Any? -> text.toString().toIntOrNull()?.takeIf { it in 0..max }?.let(set) }, null, null, null)
}

/** Lifecycle.Event as the code names it. */
class LifecycleEvent(@JvmField val event: Lifecycle.Event) {
    companion object {
        @JvmField val ON_RESUME = LifecycleEvent(Lifecycle.Event.ON_RESUME)
    }
}

/** LifecycleEventEffect: runs [onEvent] each time the host's lifecycle sends [event]. */
object LifecycleEffect {
    @JvmStatic fun onEvent(event: LifecycleEvent, owner: LifecycleOwner?, onEvent: NoArgFunction, composer: Composer, changed: Int) {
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
    fun defaultExtras(): ExtrasBundle
}

/** CreationExtras.Empty. */
object ZeroExtras {
    @JvmField val EMPTY: ExtrasBundle = MutableExtras()
}

/** LocalViewModelStoreOwner: the host activity. */
object ViewModelOwnerLocal {
    @JvmStatic fun current(composer: Composer) = (composer.consume(AndroidLocals.localContext) as? ViewModelStoreOwner)?.let { StoreOwner(null, it) }
}

/** viewModel(): the store owner's view model of [type], made by [factory] the first time. */
object ViewModelLookup {
    @JvmStatic fun factoryFor(owner: StoreOwner) = (owner.owner as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory as ModelFactory

    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun viewModel(type: KClass<*>, owner: StoreOwner, factory: ModelFactory, extras: ExtrasBundle) =
        ViewModelProvider.create(owner.owner!!.viewModelStore, factory, extras).get(type as KClass<ViewModel>)
}
