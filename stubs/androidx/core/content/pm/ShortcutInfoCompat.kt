// Stand-in for androidx.core's shortcut helpers: the builder and publisher the code calls, over the platform ShortcutManager.
package androidx.core.content.pm

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import androidx.core.graphics.drawable.IconCompat

class ShortcutInfoCompat private constructor(@JvmField val info: ShortcutInfo) {
    class Builder(context: Context, id: String) {
        private val builder = ShortcutInfo.Builder(context, id)

        fun setShortLabel(label: CharSequence) = apply { builder.setShortLabel(label) }
        fun setLongLabel(label: CharSequence) = apply { builder.setLongLabel(label) }
        fun setIcon(icon: IconCompat) = apply { builder.setIcon(icon.icon) }
        fun setIntents(intents: Array<Intent>) = apply { builder.setIntents(intents) }
        fun setRank(rank: Int) = apply { builder.setRank(rank) }
        fun build() = ShortcutInfoCompat(builder.build())
    }
}

object ShortcutManagerCompat {
    /**
     * Where getSystemService finds no ShortcutManager, the !! throws here, while androidx's
     * ShortcutManagerCompat skips the platform call on releases without one.
     */
    @JvmStatic
    fun setDynamicShortcuts(context: Context, shortcuts: List<ShortcutInfoCompat>) =
        context.getSystemService(ShortcutManager::class.java)!!.setDynamicShortcuts(shortcuts.map { it.info })
}
