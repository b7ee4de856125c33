/*
 * Connects the equalizer screen to EqualizerPresetRepository. BandController launches each change
 * on its scope and reloads the presets after anything that adds or renames one. BandLabels names
 * the sliders, and BandChangeLambda sends a slider's value to setBand. GridContentLambda lays out
 * the save item, the presets and the rename field from the controller's state.
 */
package unnamed

import android.content.Context
import kotlin.jvm.internal.FunctionBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The equalizer panel's controller: a moved band or a picked preset goes to the repository's stored levels, a saved one to a new preset, a rename to the preset (TaskStepJob 1); presets holds the saved presets. */
class BandController(override val repository: EqualizerPresetRepository, private val scope: CoroutineScope) : PresetHolder {
    /**
     * Filled by init and again after save and rename; setBand and pick leave it as it is.
     */
    @JvmField val presets = SnapshotMutableStateImpl(emptyList<EqPreset>())

    init {
        scope.launch { presets.value = repository.presets() }
    }

    fun setBand(band: Int, gain: Float) {
        // Writes only the stored level of one band; the preset list is not reloaded.
        scope.launch { repository.setBandLevel(band, gain) }
    }

    fun pick(preset: EqPreset) {
        scope.launch { repository.apply(preset) }
    }

    /** Saves [levels] as a new preset named [name]; the grid then lists it. */
    fun save(levels: List<Float>, name: String) {
        scope.launch {
            repository.save(name, levels)
            presets.value = repository.presets()
        }
    }

    fun rename(preset: EqPreset, name: Any?) {
        scope.launch {
            (TaskStepJob(this@BandController, preset.id, name, null, 1) as suspend () -> Any?)()
            // The rename above runs inline in this coroutine, so this reload already sees the new
            // name.
            presets.value = repository.presets()
        }
    }
}

/** The band sliders' labels: each FilterTables frequency in Hz, thousands as k. */
object BandLabels {
    /**
     * For example, 125f gives "125" and 16000f gives "16k".
     */
    @JvmField val labels = FilterTables.frequencies.map { if (it >= 1000f) "${(it / 1000f).toInt()}k" else "${it.toInt()}" }
}

/** A band slider's change (kind 0): the new gain of band [index]. Its arity (1) tells Kotlin's function casts which of ComposableLambda's arities it takes. */
class BandChangeLambda(private val controller: BandController, private val index: Int, kind: Byte) : ComposableLambda, FunctionBase<Any?> {
    override val arity get() = 1

    override fun invoke(p1: Any?): Any? {
        // The slider's value may be any Number and is converted to a Float gain.
        controller.setBand(index, (p1 as Number).toFloat())
        return kotlin.Unit
    }
}

/**
 * The preset grid (kind 14): first an item that saves the current [levels] as a new preset ("Preset N"),
 * then one item per saved preset, a tap picks it; its edit icon makes [state] the preset renamed, shown
 * as a name field and a save.
 */
class GridContentLambda(private val levels: Property, private val controller: BandController, private val state: MutableProperty, kind: Byte) : ComposableLambda, FunctionBase<Any?> {
    override val arity get() = 1
    /**
     * The rename field's text, filled with the preset's name when its edit icon is tapped.
     */
    private val input = SnapshotMutableStateImpl("")

    /**
     * The save item has the fixed key "save" and each preset is keyed by its id, so the lazy list
     * can match items across reloads.
     */
    override fun invoke(p1: Any?): Any? {
        (p1 as LazyScope).item("save", { _: Any?, c: Any?, _: Any? ->
            c as Composer
            val context = c.consume(AndroidLocals.localContext) as Context
            Material.node(c, ComposeContentView.Text(context.getString(R.string.equalizer_save_preset)).then(ComposeContentView.Click {
                // The new name is the equalizer_preset_name string formatted with the preset count
                // plus one, e.g. 4 when three presets are saved.
                controller.save((levels.value as BandLevels).gainList(), context.getString(R.string.equalizer_preset_name, (controller.presets.value as List<*>).size + 1))
            }), null)
        })
        for (preset in controller.presets.value as List<*>) {
            (p1 as LazyScope).item((preset as EqPreset).id, { _: Any?, c: Any?, _: Any? ->
                c as Composer
                // Identity comparison: only the preset object last put into state shows the field.
                if (state.value === preset) {
                    Material.textField(c, input.value as String, { it: Any? -> input.value = it }, null, null, null)
                    // Renames the preset with the field's text, then clears state, which closes
                    // the field.
                    Material.button(c, { controller.rename(preset, input.value); state.setValue(null) }, null, true, { c2: Any?, _: Any? -> Material.text(c2 as Composer, Material.string(R.string.action_save, c2), null) })
                } else {
                    Material.node(c, ComposeContentView.Text(preset.name).then(ComposeContentView.Click { controller.pick(preset) }), null)
                    Material.iconButton(c, { input.value = preset.name; state.setValue(preset) }, null, true, { c2: Any?, _: Any? -> Material.icon(c2 as Composer, "Rounded.Edit", null) })
                }
            })
        }
        return kotlin.Unit
    }
}
