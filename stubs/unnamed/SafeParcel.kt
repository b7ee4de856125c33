// Play services stand-in: safe-parcel objects (the base, the creators that read them back) and the connection result.
@file:Suppress("UNCHECKED_CAST")

package unnamed

import android.app.PendingIntent
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.BasePendingResult
import com.google.android.gms.common.internal.safeparcel.ParcelWriter

abstract class AbstractParcelable : Parcelable {
    override fun describeContents() = 0
}

/** Reads back a safe-parcel object: kind 10 a SessionInfo, any other a StatusParcel. */
open class ParcelCreator<T>(@JvmField val kind: Byte) : Parcelable.Creator<T> {
    private fun size(parcel: Parcel, header: Int) = if (header and -0x10000 == -0x10000) parcel.readInt() else header ushr 16

    override fun createFromParcel(parcel: Parcel): T {
        val fields = HashMap<Int, Any?>()
        // The object header's id is not checked here, so reading goes on whatever it holds; Play
        // services' SafeParcelReader throws unless it is 20293.
        val length = size(parcel, parcel.readInt())
        val end = parcel.dataPosition() + length
        while (parcel.dataPosition() < end) {
            val header = parcel.readInt()
            val n = size(parcel, header)
            val start = parcel.dataPosition()
            val id = header and 0xFFFF
            fields[id] = if (kind.toInt() == 10 && id in 5..9) parcel.readString() else parcel.readInt()
            parcel.setDataPosition(start + n)
        }
        parcel.setDataPosition(end)
        fun int(id: Int) = fields[id] as Int? ?: 0
        fun flag(id: Int) = int(id) != 0
        fun text(id: Int) = fields[id] as String?
        return when (kind.toInt()) {
            10 -> SessionInfo(int(2), flag(3), flag(4), text(5), text(6), text(7), text(8), text(9), flag(10), flag(11))
            else -> StatusParcel(int(3), flag(2))
        } as T
    }

    override fun newArray(size: Int): Array<T?> =
        (if (kind.toInt() == 10) arrayOfNulls<SessionInfo>(size) else arrayOfNulls<StatusParcel>(size)) as Array<T?>
}

class FlagsCreator<T>(kind: Byte) : ParcelCreator<T>(kind)

/** A connection result: status code 0 is success. */
class ConnectionResult(@JvmField val statusCode: Int, @JvmField val resolution: PendingIntent?, @JvmField val message: String?) :
    AbstractParcelable() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val start = ParcelWriter.beginObject(dest, 20293)
        // Only the status code and message are written; Play services' ConnectionResult also
        // writes its version and resolution, and resolution is never parcelled here.
        ParcelWriter.writeHeader(dest, 2, 4)
        dest.writeInt(statusCode)
        ParcelWriter.writeString(dest, 4, message)
        ParcelWriter.finishObject(dest, start)
    }
}

/** The result a failed pending result gives: its status only. */
class FailedResult(@JvmField val pending: BasePendingResult, private val status: Status) : Result {
    override fun getStatus() = status
}

/** Told the result of connecting to a Play services API. */
interface ConnectionReportCallback {
    fun onConnectionReport(result: ConnectionResult)
}

interface OnConnectionFailedListener {
    fun onConnectionFailed(result: ConnectionResult)
}
