/*
 * Parcelable holding an enabled flag and an integer code, written as a safe-parcel object with
 * field ids 2 and 3.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.ParcelWriter;

public final class StatusParcel extends AbstractParcelable {

    public static final Parcelable.Creator<StatusParcel> CREATOR = new FlagsCreator((byte) 11);
    public final boolean enabled;
    public final int code;

    public StatusParcel(int code, boolean enabled) {
        this.enabled = enabled;
        this.code = code;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = ParcelWriter.beginObject(dest, 20293);
        // Each field is preceded by a header with its id and a 4-byte size; the boolean is written
        // as int 1 or 0.
        ParcelWriter.writeHeader(dest, 2, 4);
        dest.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.writeHeader(dest, 3, 4);
        dest.writeInt(this.code);
        ParcelWriter.finishObject(dest, start);
    }
}
