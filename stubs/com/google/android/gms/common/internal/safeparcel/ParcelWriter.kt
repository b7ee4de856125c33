// Play services stand-in: writes safe-parcel objects (a header per field: id and size) and typed parcelables.
package com.google.android.gms.common.internal.safeparcel

import android.os.Parcel
import android.os.Parcelable

object ParcelWriter {
    /** Opens an object or field of unknown size; returns where its body starts. */
    @JvmStatic fun beginObject(parcel: Parcel, id: Int): Int {
        parcel.writeInt(id or -0x10000)
        parcel.writeInt(0)
        return parcel.dataPosition()
    }

    /** Fills in the size of the object opened at [start]. */
    @JvmStatic fun finishObject(parcel: Parcel, start: Int) {
        val end = parcel.dataPosition()
        parcel.setDataPosition(start - 4)
        parcel.writeInt(end - start)
        parcel.setDataPosition(end)
    }

    @JvmStatic fun writeHeader(parcel: Parcel, id: Int, size: Int) {
        if (size >= 0xFFFF) {
            parcel.writeInt(id or -0x10000)
            parcel.writeInt(size)
        } else {
            parcel.writeInt(id or (size shl 16))
        }
    }

    /** A string field; a null string is left out. */
    @JvmStatic fun writeString(parcel: Parcel, id: Int, value: String?) {
        // Play services' writer takes a flag that writes an empty field for a null string instead.
        if (value == null) return
        val start = beginObject(parcel, id)
        parcel.writeString(value)
        finishObject(parcel, start)
    }

    /** 1 and the object, or 0 for null, as AIDL writes a typed object. */
    @JvmStatic fun writeParcelable(parcel: Parcel, value: Parcelable?) {
        // No field id or size header is written, unlike Play services' writeParcelable, and flags
        // are always 0.
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            value.writeToParcel(parcel, 0)
        }
    }

    @JvmStatic fun beginObjectHeader(parcel: Parcel, id: Int) = beginObject(parcel, id)

    @JvmStatic fun endObjectHeader(parcel: Parcel, start: Int) = finishObject(parcel, start)

    @JvmStatic fun writeFieldHeader(parcel: Parcel, id: Int, size: Int) = writeHeader(parcel, id, size)
}
