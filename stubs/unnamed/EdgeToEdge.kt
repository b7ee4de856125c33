// Stand-in for androidx.activity's enableEdgeToEdge under the code's names: bar styles, the
// per-SDK implementation that draws behind the system bars, and the view that re-applies them.
package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import android.view.WindowManager

object EdgeToEdgeSupport {
    @JvmField val lightScrim = Color.argb(0xe6, 0xff, 0xff, 0xff)
    @JvmField val darkScrim = Color.argb(0x80, 0x1b, 0x1b, 0x1b)
    @JvmField var impl: EdgeToEdgeImpl? = null
}

/** detectDarkMode of SystemBarStyle.auto (tag 16): the configuration's night mode. */
class ModeSelector(tag: Byte) : (Resources) -> Boolean {
    override fun invoke(resources: Resources) =
        resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}

/** SystemBarStyle.auto: from API 29 on its bars are transparent and only its dark mode counts. */
class BarStyle(lightScrim: Int, darkScrim: Int, private val detectDarkMode: (Resources) -> Boolean) {
    fun isDark(resources: Resources) = detectDarkMode(resources)
}

interface SystemBarStyler

/** EdgeToEdgeApi30: content under transparent bars, bar icons contrasting with the theme. */
open class EdgeToEdgeImpl : SystemBarStyler {
    fun setUp(statusBar: BarStyle, navigationBar: BarStyle, window: Window, view: View) {
        val statusDark = statusBar.isDark(view.resources)
        val navigationDark = navigationBar.isDark(view.resources)
        window.setDecorFitsSystemWindows(false)
        setColors(window)
        window.isStatusBarContrastEnforced = false
        window.isNavigationBarContrastEnforced = true
        val light = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        val lightNavigation = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
        window.insetsController?.setSystemBarsAppearance((if (statusDark) 0 else light) or (if (navigationDark) 0 else lightNavigation), light or lightNavigation)
    }

    protected open fun setColors(window: Window) {
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
    }

    fun applyTo(window: Window) {
        window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
    }
}

/** EdgeToEdgeApi35: the bars are always transparent there. */
class EdgeToEdgeApi35 : EdgeToEdgeImpl() {
    override fun setColors(window: Window) {}
}

/** Applies the bar styles to the activity's window (tag 0). */
class EdgeToEdgeTask(
    private val impl: EdgeToEdgeImpl,
    private val statusBar: BarStyle,
    private val navigationBar: BarStyle,
    private val activity: Activity,
    private val view: View,
    tag: Byte,
) : Runnable {
    override fun run() = impl.setUp(statusBar, navigationBar, activity.window, view)
}

/** A hidden view in the decor that re-applies the bar styles when the configuration changes. */
class ConfigChangeView(private val task: Runnable, context: Context) : View(context) {
    override fun onConfigurationChanged(newConfig: Configuration) = task.run()
}
