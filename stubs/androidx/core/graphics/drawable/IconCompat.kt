// Stand-in for androidx.core's IconCompat: the factories the code calls, over the platform Icon.
package androidx.core.graphics.drawable

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Icon

class IconCompat private constructor(@JvmField val icon: Icon) {
    companion object {
        @JvmStatic fun createWithAdaptiveBitmap(bitmap: Bitmap) = IconCompat(Icon.createWithAdaptiveBitmap(bitmap))
        @JvmStatic fun createWithResource(context: Context, resId: Int) = IconCompat(Icon.createWithResource(context, resId))
    }
}
