// Cast framework stand-in: finds a drawable of the app by its name.
package com.google.android.gms.cast.framework.media.internal

import ru.evnotec.mobile.R

object ResourceProvider {
    /** The drawable's id, or null when the app has no drawable of that name. */
    @JvmStatic fun findResourceByName(name: String): Int? =
        try {
            R.drawable::class.java.getField(name).getInt(null)
        } catch (e: NoSuchFieldException) {
            null
        }
}
