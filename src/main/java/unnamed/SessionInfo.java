/*
 * Parcelable value of ten fields: an id, several flags and five strings. equals and hashCode cover
 * the same ten fields, and writeToParcel emits them in SafeParcel form, each under its own field
 * id.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import com.google.android.gms.common.internal.safeparcel.ParcelWriter;

import java.util.Arrays;

public final class SessionInfo extends AbstractParcelable {
   public static final Parcelable.Creator<SessionInfo> CREATOR = new ParcelCreator((byte) 10);
   public final int id;
   public final boolean isPrimary;
   public final boolean isSecure;
   public final String host;
   public final String path;
   public final String query;
   public final String fragment;
   public final String scheme;
   public final boolean isHidden;
   public final boolean isActive;

   public SessionInfo(int id, boolean isPrimary, boolean isSecure, String host, String path, String query,
         String fragment, String scheme, boolean isHidden, boolean isActive) {
      this.id = id;
      this.isPrimary = isPrimary;
      this.isSecure = isSecure;
      this.host = host;
      this.path = path;
      this.query = query;
      this.fragment = fragment;
      this.scheme = scheme;
      this.isHidden = isHidden;
      this.isActive = isActive;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      }
      if (!(other instanceof SessionInfo)) {
         return false;
      }
      SessionInfo info = (SessionInfo) other;
      // Strings are compared through TextUtils.equals, which treats two nulls as equal and
      // otherwise compares contents.
      return this.id == info.id && this.isPrimary == info.isPrimary && this.isSecure == info.isSecure
            && TextUtils.equals(this.host, info.host) && TextUtils.equals(this.path, info.path)
            && TextUtils.equals(this.query, info.query) && TextUtils.equals(this.fragment, info.fragment)
            && TextUtils.equals(this.scheme, info.scheme) && this.isHidden == info.isHidden
            && this.isActive == info.isActive;
   }

   @Override
   public final int hashCode() {
      // Values are boxed into the array in field order, and Arrays.hashCode over them agrees with
      // equals, so equal instances give equal hashes.
      Object[] values = new Object[10];
      values[0] = this.id;
      values[1] = this.isPrimary;
      values[2] = this.isSecure;
      Boolean hidden = this.isHidden;
      Boolean active = this.isActive;
      values[3] = this.host;
      values[4] = this.path;
      values[5] = this.query;
      values[6] = this.fragment;
      values[7] = this.scheme;
      values[8] = hidden;
      values[9] = active;
      return Arrays.hashCode(values);
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // Returns the header's start position, which endObjectHeader later uses to fill in the total
      // length.
      int header = ParcelWriter.beginObjectHeader(parcel, 20293);
      // Field ids run from 2 to 11 in declaration order. The int and each boolean get an explicit
      // header of size 4 and are written as ints, with 1 for true. The creator must read the same
      // ids.
      ParcelWriter.writeFieldHeader(parcel, 2, 4);
      parcel.writeInt(this.id);
      ParcelWriter.writeFieldHeader(parcel, 3, 4);
      parcel.writeInt(this.isPrimary ? 1 : 0);
      ParcelWriter.writeFieldHeader(parcel, 4, 4);
      parcel.writeInt(this.isSecure ? 1 : 0);
      // Each string field writes its own field header.
      ParcelWriter.writeString(parcel, 5, this.host);
      ParcelWriter.writeString(parcel, 6, this.path);
      ParcelWriter.writeString(parcel, 7, this.query);
      ParcelWriter.writeString(parcel, 8, this.fragment);
      ParcelWriter.writeString(parcel, 9, this.scheme);
      ParcelWriter.writeFieldHeader(parcel, 10, 4);
      parcel.writeInt(this.isHidden ? 1 : 0);
      ParcelWriter.writeFieldHeader(parcel, 11, 4);
      parcel.writeInt(this.isActive ? 1 : 0);
      ParcelWriter.endObjectHeader(parcel, header);
   }
}
