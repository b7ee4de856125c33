// Compose stand-in: the view that runs a root composable and shows its node tree as plain Android views.
package unnamed

import android.content.Context
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import java.util.IdentityHashMap

open class ComposeContentView(context: Context) : FrameLayout(context) {
    /** A node shows this text (Text). */
    class Text(@JvmField val text: CharSequence) : Modifier.Element

    /** A click on the node calls [onClick] (clickable, toggleable, selectable). */
    class Click(@JvmField val onClick: Function0<*>) : Modifier.Element

    /** A pull-to-refresh box: a long press on it is the pull and calls [onRefresh]. */
    class Pull(@JvmField val onRefresh: Function0<*>) : Modifier.Element

    /** An editable text field showing [value] (masked for a [password]); edits go to [onValueChange]. */
    class TextField(@JvmField val value: String, @JvmField val onValueChange: Function1<Any?, *>, @JvmField val password: Boolean) : Modifier.Element

    /** A slider at [value] within [from]..[to]; moves go to [onValueChange]. */
    class Slider(@JvmField val value: Float, @JvmField val from: Float, @JvmField val to: Float, @JvmField val onValueChange: Function1<Any?, *>) : Modifier.Element

    /** A switch, checkbox or radio button (by [kind]) in state [checked]. */
    class Toggle(@JvmField val kind: Int, @JvmField val checked: Boolean, @JvmField val onCheckedChange: Function1<Any?, *>?) : Modifier.Element

    /** An icon or image, shown as a plain placeholder. */
    class Image(@JvmField val description: String?) : Modifier.Element

    private val composer = ComposeContext().also { it.host = this }
    private val root = ComposeUiNode()
    private val views = IdentityHashMap<ComposeUiNode, View>()
    private var content: Function2<Any?, Any?, Any?>? = null
    private var pending = false

    /**
     * The parent is ignored, whereas Compose's AbstractComposeView composes under that parent, so
     * the composition locals it provides reach the content.
     */
    fun setParentCompositionContext(parent: Any?) {}

    @Suppress("UNCHECKED_CAST")
    fun setContent(content: Any?) {
        this.content = content as Function2<Any?, Any?, Any?>
        if (isAttachedToWindow) compose()
    }

    /** Composes the content again on the next turn of [main]. */
    fun invalidateComposition(main: Handler) {
        if (pending) return
        pending = true
        main.post {
            pending = false
            if (content != null && isAttachedToWindow) compose()
        }
    }

    private fun compose() {
        val previous = Recomposer.current
        Recomposer.current = this
        try {
            composer.compose(root, Measurer(emptyMap()), content!!)
        } finally {
            Recomposer.current = previous
        }
        val seen = IdentityHashMap<ComposeUiNode, View>()
        place(this, root.children, seen)
        views.clear()
        views.putAll(seen)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (content != null) compose()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        composer.dispose()
    }

    private fun place(group: ViewGroup, nodes: List<ComposeUiNode>, seen: IdentityHashMap<ComposeUiNode, View>) {
        val children = nodes.map { viewOf(it, seen) }
        if ((0 until group.childCount).map { group.getChildAt(it) } != children) {
            group.removeAllViews()
            for (child in children) {
                (child.parent as? ViewGroup)?.removeView(child)
                group.addView(child)
            }
        }
        if (group is LinearLayout) nodes.forEachIndexed { i, node ->
            val weight = elementsOf(node.modifier).firstNotNullOfOrNull { it as? WeightModifier }?.weight ?: 0f
            val params = children[i].layoutParams as LinearLayout.LayoutParams
            if (params.weight != weight) children[i].layoutParams = params.apply { this.weight = weight }
        }
    }

    private fun viewOf(node: ComposeUiNode, seen: IdentityHashMap<ComposeUiNode, View>): View {
        val elements = elementsOf(node.modifier)
        val policy = node.measurePolicy as? MeasurePolicy
        val field = elements.firstNotNullOfOrNull { it as? TextField }
        val slider = elements.firstNotNullOfOrNull { it as? Slider }
        val toggle = elements.firstNotNullOfOrNull { it as? Toggle }
        val text = elements.firstNotNullOfOrNull { it as? Text }
        val image = elements.firstNotNullOfOrNull { it as? Image }
        val old = views[node]
        val view: View = when {
            field != null -> reuse(old) { EditText(context).apply { addTextChangedListener(Edits(this)) } }.also {
                it.tag = field
                it.transformationMethod = if (field.password) PasswordTransformationMethod.getInstance() else null
                if (it.text.toString() != field.value) it.setText(field.value)
            }
            slider != null -> reuse(old) { SeekBar(context).apply { max = 1000; setOnSeekBarChangeListener(Slides) } }.also {
                it.tag = slider
                // A SeekBar with 1000 steps stands in for Compose's continuous Slider. A value of
                // 0.25 in 0..1 shows as progress 250, and a drag to 333 reports 0.333 through
                // Slides.
                it.progress = ((slider.value - slider.from) / (slider.to - slider.from) * 1000).toInt()
            }
            toggle != null -> (if (old != null && old.javaClass == toggleClass(toggle.kind)) old as CompoundButton else newToggle(toggle.kind)).also {
                it.setOnCheckedChangeListener(null)
                it.isChecked = toggle.checked
                // The Android button flips itself on a click, even when onCheckedChange is null,
                // and keeps that state until a composition sets it again. A Compose Switch or
                // Checkbox with a null onCheckedChange takes no clicks and always shows the state
                // it is given.
                it.setOnCheckedChangeListener { _, checked -> toggle.onCheckedChange?.invoke(checked) }
            }
            text != null -> reuse(old) { TextView(context) }.also { if (it.text != text.text) it.text = text.text }
            image != null -> reuse(old) { ImageView(context).apply { setImageResource(android.R.drawable.ic_menu_gallery) } }.also {
                it.contentDescription = image.description
            }
            else -> layoutOf(policy, old).also { place(if (it is ScrollView) it.getChildAt(0) as ViewGroup else it, node.children, seen) }
        }
        val click = elements.firstNotNullOfOrNull { it as? Click }
        if (click != null) view.setOnClickListener { click.onClick.invoke() }
        else if (view !is CompoundButton) {
            view.setOnClickListener(null)
            view.isClickable = false
        }
        elements.firstNotNullOfOrNull { it as? Pull }?.let { pull -> view.setOnLongClickListener { pull.onRefresh.invoke().let { true } } }
        seen[node] = view
        return view
    }

    private inline fun <reified V : View> reuse(old: View?, create: () -> V): V = if (old != null && old.javaClass == V::class.java) old as V else create()

    private fun toggleClass(kind: Int) = when (kind) { 1 -> CheckBox::class.java; 2 -> RadioButton::class.java; else -> Switch::class.java }

    private fun newToggle(kind: Int): CompoundButton = when (kind) { 1 -> CheckBox(context); 2 -> RadioButton(context); else -> Switch(context) }

    /** The view group for a layout node, by its measure policy's kind. */
    private fun layoutOf(policy: MeasurePolicy?, old: View?): ViewGroup = when (policy?.kind) {
        MeasurePolicy.ROW -> reuse(old) { LinearLayout(context) }.also { it.orientation = LinearLayout.HORIZONTAL }
        MeasurePolicy.COLUMN -> reuse(old) { LinearLayout(context) }.also { it.orientation = LinearLayout.VERTICAL }
        // Every item node becomes a view in one ScrollView, so nothing is recycled, unlike
        // LazyColumn, which composes and lays out only the items in view.
        MeasurePolicy.LAZY_LIST -> reuse(old) { ScrollView(context).apply { addView(LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }) } }
        MeasurePolicy.LAZY_GRID -> reuse(old) { GridLayout(context) }.also { it.columnCount = policy!!.columns }
        else -> reuse(old) { FrameLayout(context) }
    }

    /** Hands a text field's edits to its current element. */
    private class Edits(private val view: EditText) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            val field = view.tag as? TextField ?: return
            if (s.toString() != field.value) field.onValueChange.invoke(s.toString())
        }
    }

    /** Hands a slider's moves to its current element. */
    private object Slides : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
            val slider = bar.tag as? Slider ?: return
            if (fromUser) slider.onValueChange.invoke(slider.from + (slider.to - slider.from) * progress / 1000f)
        }
        override fun onStartTrackingTouch(bar: SeekBar) {}
        override fun onStopTrackingTouch(bar: SeekBar) {}
    }
}

/** The platform composition locals the content view gives: its context and itself (LocalContext, LocalView). */
object AndroidLocals { @JvmField val localContext = CompositionLocal { it.host.context } }
object LocalContext { @JvmField val key = AndroidLocals.localContext }
object sa { @JvmField val b = AndroidLocals.localContext }
object ViewLocals { @JvmField val f = CompositionLocal { it.host } }
