package unnamed

import kotlin.jvm.internal.FunctionBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The equalizer panel's controller: a moved band or a picked preset goes to the repository's stored levels; presets holds the saved presets. */
class BandController(@JvmField val repository: EqualizerPresetRepository, private val scope: CoroutineScope) {
    @JvmField val presets = qa3(emptyList<EqPreset>())

    init {
        scope.launch { presets.value = repository.presets() }
    }

    fun setBand(band: Int, gain: Float) {
        scope.launch { repository.setBandLevel(band, gain) }
    }

    fun pick(preset: EqPreset) {
        scope.launch { repository.apply(preset) }
    }
}

/** The band sliders' labels: each FilterTables frequency in Hz, thousands as k. */
object BandLabels {
    @JvmField val b = FilterTables.frequencies.map { if (it >= 1000f) "${(it / 1000f).toInt()}k" else "${it.toInt()}" }
}

/** A band slider's change (kind 0): the new gain of band [index]. Its arity (1) tells Kotlin's function casts which of ComposableLambda's arities it takes. */
class BandChangeLambda(private val controller: BandController, private val index: Int, kind: Byte) : ComposableLambda, FunctionBase<Any?> {
    override val arity get() = 1

    override fun invoke(p1: Any?): Any? {
        controller.setBand(index, (p1 as Number).toFloat())
        return kotlin.Unit
    }
}

/** The preset grid (kind 14): one item per saved preset, a tap picks it. */
class GridContentLambda(levels: Property, private val controller: BandController, state: MutableProperty, kind: Byte) : ComposableLambda, FunctionBase<Any?> {
    override val arity get() = 1

    override fun invoke(p1: Any?): Any? {
        for (preset in controller.presets.value as List<*>) {
            (p1 as LazyScope).item((preset as EqPreset).id, { _: Any?, c: Any?, _: Any? ->
                Material.node(c as Composer, ComposeContentView.Text(preset.name).then(ComposeContentView.Click { controller.pick(preset) }), null)
            })
        }
        return kotlin.Unit
    }
}
