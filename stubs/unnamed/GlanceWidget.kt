// Glance stand-in: app widgets whose content the Compose stand-in's composer composes into a node tree, shown as RemoteViews of plain layouts; click actions run their callbacks.
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.RemoteViews
import androidx.glance.appwidget.action.ActionCallbackBroadcastReceiver
import androidx.glance.session.SessionWorker
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import ru.evnotec.mobile.R

/** GlanceAppWidget: execute (provideGlance) loads the data and hands the content to WidgetLayout.provideContent. */
abstract class WidgetBase {
    open val sizeMode: DefaultSizeMode = DefaultSizeMode

    abstract suspend fun execute(context: Context)

    /** Composes this widget into app widget [appWidgetId] in a session. */
    suspend fun update(context: Context, appWidgetId: Int) = coroutineScope {
        val session = WidgetSession(appWidgetId, sizeOf(context, appWidgetId))
        withContext(SessionContextElement(TimerScope(this), session, context)) { execute(context) }
        SessionWorker(context, session).doWork()
    }

    /** Updates every app widget whose receiver provides a widget of this class. */
    suspend fun updateAll(context: Context) {
        val manager = AppWidgetManager.getInstance(context)
        for (receiver in GlanceAppWidgetManager(context).receivers(this)) {
            val widget = (Class.forName(receiver).getDeclaredConstructor().newInstance() as GlanceAppWidgetReceiver).glanceAppWidget() as WidgetBase
            for (id in manager.getAppWidgetIds(ComponentName(context.packageName, receiver))) widget.update(context, id)
        }
    }

    private fun sizeOf(context: Context, id: Int): WidgetSize {
        val manager = AppWidgetManager.getInstance(context)
        val options = manager.getAppWidgetOptions(id)
        val info = manager.getAppWidgetInfo(id)
        val density = context.resources.displayMetrics.density
        // Only one size is composed here, the portrait one (the minimum width by the maximum
        // height, falling back to the provider's minimum size turned into dp). Glance's
        // SizeMode.Exact instead composes the content for each size the widget can be shown at.
        val width = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH).takeIf { it > 0 }?.toFloat() ?: ((info?.minWidth ?: 0) / density)
        val height = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT).takeIf { it > 0 }?.toFloat() ?: ((info?.minHeight ?: 0) / density)
        return WidgetSize(DpDimension(width), DpDimension(height))
    }

    companion object {
        /** A button showing [icon] in [contentColor] on [background] that runs [action]; round unless [square]. */
        fun iconButton(icon: ImageSource, description: String, action: WidgetAction, modifier: Modifier, background: ColorProvider, contentColor: ColorProvider, square: Boolean) {
            val base = (if (square) CornerUtils.cornerRadius(modifier, 16f) else modifier).then(BackgroundModifier(background))
            BoxLayout.box(ClickUtils.clickable(base, action), Alignments.center) {
                WidgetLayout.image(icon, description, EmptyModifier, TintParams(contentColor))
            }
        }
    }
}

/** SizeMode.Exact: the content is composed for the widget's own size. */
object DefaultSizeMode

/** The session of one app widget's update: its content, composed and shown once. */
class WidgetSession(@JvmField val appWidgetId: Int, @JvmField val size: WidgetSize) : GlanceSession() {
    @JvmField var content: (() -> Unit)? = null

    override fun provideContent(context: Context): Function2<Any?, Any?, Any?> = { composer: Any?, _: Any? ->
        WidgetLayout.composer.set(composer as Composer)
        composer.startProviders(arrayOf(WidgetLocals.size provides size, WidgetLocals.colors provides WidgetColors()))
        content?.invoke()
        composer.endProviders()
    }

    override suspend fun processEmittableTree(context: Context, root: RootEmittable): Boolean {
        val renderer = RemoteViewsRenderer(context, appWidgetId)
        val views = RemoteViews(context.packageName, R.layout.glance_box)
        views.removeAllViews(R.id.glance_view)
        root.children.forEach { views.addView(R.id.glance_view, renderer.render(it)) }
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
        // Closing the channel ends receiveEvents after this single render, so a session here lasts
        // one update. Glance keeps a widget session open for a time to take events and recompose.
        eventChannel.close()
        return true
    }
}

/** Turns the composed node tree into RemoteViews. */
private class RemoteViewsRenderer(private val context: Context, private val appWidgetId: Int) {
    private val density = context.resources.displayMetrics.density
    private var actions = 0

    fun render(node: ComposeUiNode): RemoteViews {
        val id = R.id.glance_view
        val content = node.measurePolicy
        val views = when (content) {
            is EmittableImage -> RemoteViews(context.packageName, R.layout.glance_image).also { image(it, content.provider, content.colorFilterParams) }
            is EmittableText -> RemoteViews(context.packageName, R.layout.glance_text).apply {
                setTextViewText(id, content.text)
                content.color?.let { setTextColor(id, it.resolve()) }
            }
            else -> {
                val kind = (content as? MeasurePolicy)?.kind
                val layout = when (kind) { MeasurePolicy.ROW -> R.layout.glance_row; MeasurePolicy.COLUMN -> R.layout.glance_column; else -> R.layout.glance_box }
                RemoteViews(context.packageName, layout).apply {
                    (content as? MeasurePolicy)?.alignment?.let { setInt(id, "setGravity", gravity(it)) }
                    elementsOf(node.modifier).filterIsInstance<ImageBackground>().forEach {
                        addView(id, RemoteViews(context.packageName, R.layout.glance_image).also { image -> image(image, it.source, null) })
                    }
                    node.children.forEach { addView(id, render(it)) }
                }
            }
        }
        for (element in elementsOf(node.modifier)) when (element) {
            is BackgroundModifier -> views.setInt(id, "setBackgroundColor", element.color.resolve())
            is PaddingModifier -> views.setViewPadding(id, px(element.start.dp), px(element.top.dp), px(element.end.dp), px(element.bottom.dp))
            is CornerRadiusModifier -> views.setViewOutlinePreferredRadius(id, element.radius.value, TypedValue.COMPLEX_UNIT_DIP)
            is LayoutSize -> {
                element.width?.let { views.setViewLayoutWidth(id, dimension(it), unit(it)) }
                element.height?.let { views.setViewLayoutHeight(id, dimension(it), unit(it)) }
            }
            is Description -> views.setContentDescription(id, element.text)
            is ClickModifier -> views.setOnClickPendingIntent(id, element.action.pendingIntent(context, appWidgetId, actions++))
        }
        return views
    }

    private fun image(views: RemoteViews, source: ImageSource?, tint: TintParams?) {
        when (source) {
            is BitmapImage -> views.setImageViewBitmap(R.id.glance_view, source.bitmap)
            is ResourceImage -> views.setImageViewResource(R.id.glance_view, source.id)
            null -> {}
        }
        tint?.let { views.setInt(R.id.glance_view, "setColorFilter", it.color.resolve()) }
    }

    private fun px(dp: Float) = (dp * density).toInt()

    private fun gravity(alignment: Any) = if (alignment !is BiasAlignment) alignment as Int else
        (if (alignment.horizontal < 0) Gravity.START else if (alignment.horizontal > 0) Gravity.END else Gravity.CENTER_HORIZONTAL) or
            (if (alignment.vertical < 0) Gravity.TOP else if (alignment.vertical > 0) Gravity.BOTTOM else Gravity.CENTER_VERTICAL)

    private fun dimension(dp: Float) = if (dp == LayoutUtils.MATCH) dp else dp.coerceAtLeast(0f)

    private fun unit(dp: Float) = if (dp == LayoutUtils.MATCH) TypedValue.COMPLEX_UNIT_PX else TypedValue.COMPLEX_UNIT_DIP
}

/** The composable layouts, text and image (Column, Row, Text, Image, provideContent). */
object WidgetLayout {
    /** The composer of the composition running on this thread. */
    @JvmField val composer = ThreadLocal<Composer>()

    /** Gives the session of this update its content. */
    suspend fun provideContent(content: () -> Unit) {
        (coroutineContext[SessionContextElement]!!.session as WidgetSession).content = content
    }

    fun column(modifier: Modifier, horizontalAlignment: Int = 0, content: () -> Unit) =
        emit(MeasurePolicy(MeasurePolicy.COLUMN, 1, null, if (horizontalAlignment == 1) Gravity.CENTER_HORIZONTAL else null), modifier, content)

    fun row(modifier: Modifier = EmptyModifier, verticalAlignment: Int = 1, content: () -> Unit) =
        emit(MeasurePolicy(MeasurePolicy.ROW, 1, null, if (verticalAlignment == 1) Gravity.CENTER_VERTICAL else null), modifier, content)

    fun text(text: String, modifier: Modifier = EmptyModifier, color: ColorProvider? = null) = emit(EmittableText(text, color), modifier) {}

    fun image(source: ImageSource, description: String?, modifier: Modifier = EmptyModifier, tint: TintParams? = null) {
        val image = EmittableImage()
        image.provider = source
        image.colorFilterParams = tint
        emit(image, if (description != null) modifier.then(Description(description)) else modifier) {}
    }

    internal fun emit(content: Any, modifier: Modifier, children: () -> Unit) {
        val composer = composer.get()
        composer.startNode()
        if (composer.inserting) composer.createNode(ComposeUiNode.CONSTRUCTOR) else composer.useNode()
        composer.set(LayoutNodes.setPolicy, content)
        composer.set(LayoutNodes.setModifier, modifier)
        children()
        composer.end(true)
    }
}

/** Box. */
fun BoxLayout.box(modifier: Modifier, contentAlignment: BiasAlignment = BiasAlignment.TOP_START, content: () -> Unit) =
    WidgetLayout.emit(MeasurePolicy(MeasurePolicy.BOX, 1, null, contentAlignment), modifier, content)

/** A composition local of the widget's composition; current reads it. */
class WidgetLocal<T> : CompositionLocal({ error("not provided") }) {
    @Suppress("UNCHECKED_CAST")
    val current: T get() = WidgetLayout.composer.get().consume(this) as T
}

/** LocalSize and GlanceTheme.colors. */
object WidgetLocals {
    @JvmField val size = WidgetLocal<WidgetSize>()
    @JvmField val colors = WidgetLocal<WidgetColors>()
}

class DpDimension(@JvmField val value: Float)

class WidgetSize(@JvmField val width: DpDimension, @JvmField val height: DpDimension)

/** ColorProvider. */
interface ColorProvider {
    fun resolve(): Int
}

class FixedColor(private val color: Int) : ColorProvider {
    override fun resolve() = color
}

/** The widget theme's colours. */
class WidgetColors(
    @JvmField val widgetBackground: ColorProvider = FixedColor(0xFFF3EDF7.toInt()),
    @JvmField val primary: ColorProvider = FixedColor(0xFF6750A4.toInt()),
    @JvmField val onPrimary: ColorProvider = FixedColor(0xFFFFFFFF.toInt()),
)

/** ImageProvider: a bitmap or a drawable resource. */
sealed interface ImageSource

class BitmapImage(@JvmField val bitmap: Bitmap) : ImageSource

class ResourceImage(@JvmField val id: Int) : ImageSource

/** An image's tint (ColorFilterParams). */
class TintParams(@JvmField val color: ColorProvider)

/** An element of the widget tree (Emittable); the image is EmittableImage. */
interface Emittable {
    fun copy(): Emittable
    fun getModifier(): Modifier
    fun setModifier(modifier: Modifier)
}

class EmittableText(@JvmField val text: String, @JvmField val color: ColorProvider?)

object EmptyUiModifier {
    @JvmField val INSTANCE: Modifier = EmptyModifier
}

/** ContentScale.toString. */
object ContentScaleText {
    @JvmStatic fun describe(scale: Int) = when (scale) { 0 -> "Crop"; 1 -> "Fit"; 2 -> "FillBounds"; else -> "ContentScale($scale)" }
}

typealias WidgetModifier = Modifier

class BackgroundModifier(@JvmField val color: ColorProvider) : Modifier.Element

class ImageBackground(@JvmField val source: ImageSource) : Modifier.Element

class CornerRadiusModifier(@JvmField val radius: DpDimension) : Modifier.Element

class ClickModifier(@JvmField val action: WidgetAction) : Modifier.Element

class Description(@JvmField val text: String) : Modifier.Element

/** Width and height in dp, or LayoutUtils.MATCH to fill the parent. */
class LayoutSize(@JvmField val width: Float?, @JvmField val height: Float?) : Modifier.Element

object ImageBackgrounds {
    fun background(modifier: Modifier, source: ImageSource) = modifier.then(ImageBackground(source))
}

object ClickUtils {
    fun clickable(modifier: Modifier, action: WidgetAction) = modifier.then(ClickModifier(action))
}

object CornerUtils {
    fun cornerRadius(modifier: Modifier, radius: Float) = modifier.then(CornerRadiusModifier(DpDimension(radius)))
}

object LayoutUtils {
    const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT.toFloat()

    fun fillMaxSize(modifier: Modifier) = modifier.then(LayoutSize(MATCH, MATCH))
    fun fillMaxWidth(modifier: Modifier) = modifier.then(LayoutSize(MATCH, null))
    fun size(modifier: Modifier, size: Float) = modifier.then(LayoutSize(size, size))
}

/** A click action. */
interface Action
interface WidgetAction : Action {
    fun pendingIntent(context: Context, appWidgetId: Int, index: Int): PendingIntent
}

/** actionRunCallback: [callback] runs with [params] (ActionCallbackBroadcastReceiver). */
class CallbackAction(@JvmField val callback: Class<out ActionCallback>, @JvmField val params: ActionParams) : WidgetAction {
    override fun pendingIntent(context: Context, appWidgetId: Int, index: Int): PendingIntent {
        val intent = Intent(context, ActionCallbackBroadcastReceiver::class.java)
            .setData(Uri.parse("glance-action://$appWidgetId/$index"))
            .putExtra(ActionCallbackBroadcastReceiver.CALLBACK, callback.name)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            .putStringArrayListExtra(ActionCallbackBroadcastReceiver.PARAMS, ArrayList(params.values.map { it.value }))
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    }
}

/** Opens the app's launcher activity. */
class OpenAppAction(@JvmField val params: ActionParams) : WidgetAction {
    override fun pendingIntent(context: Context, appWidgetId: Int, index: Int): PendingIntent =
        PendingIntent.getActivity(context, 0, context.packageManager.getLaunchIntentForPackage(context.packageName), PendingIntent.FLAG_IMMUTABLE)
}

/** ActionParameters. */
class ActionParams(@JvmField val values: List<ActionParam>) {
    companion object {
        fun of(vararg values: ActionParam) = ActionParams(values.toList())
    }
}

class ActionParam(@JvmField val value: String)

/** ActionCallback: what a click runs. */
interface ActionCallback {
    suspend fun onAction(context: Context, appWidgetId: Int, params: ActionParams)
}

/** GlanceAppWidgetReceiver's async bodies: new options re-compose [widget] at its new size; a triggered action key names the callback to run. */
class GlanceWidget(private val widget: WidgetBase) {
    suspend fun handleBundle(scope: kotlinx.coroutines.CoroutineScope, context: Context, appWidgetId: Int, options: android.os.Bundle) =
        widget.update(context, appWidgetId)

    suspend fun handleString(scope: kotlinx.coroutines.CoroutineScope, context: Context, appWidgetId: Int, actionKey: String) =
        (Class.forName(actionKey).getDeclaredConstructor().newInstance() as ActionCallback).onAction(context, appWidgetId, ActionParams(emptyList()))
}
