// Play services stand-in: the enum checks of a shaded protocol-buffers message, under their R8 names.
package com.google.android.gms.internal.cast

import unnamed.EnumVerifier

object ff5 {
    @JvmField val x = EnumVerifier()
    @JvmField val y = EnumVerifier()
}

object am5 {
    @JvmField val w = EnumVerifier()
    @JvmField val x = EnumVerifier()
}
