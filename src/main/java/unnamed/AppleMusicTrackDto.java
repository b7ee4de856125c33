/*
 * Holds one track record decoded by a serializer, with eight string fields of which only
 * artistName and trackName are always non-null. The constructor takes a bitmask saying which
 * fields were present in the input and supplies defaults for the rest. equals, hashCode and
 * toString cover all eight fields, so two records match only when every field matches, null for
 * null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

@SerializableMarker
public final class AppleMusicTrackDto {
    public static final AppleMusicTrackDtoCompanion Companion = new AppleMusicTrackDtoCompanion();
    public final String artistName;
    public final String artworkUrl;
    public final String collectionName;
    public final String genre;
    public final String previewUrl;
    public final String trackName;
    public final String trackViewUrl;
    public final String videoPreviewUrl;

    /**
     * Each bit of seen marks one argument as present, in declaration order: bit 1 artistName, 2
     * trackName, 4 collectionName, and so on up to 128 videoPreviewUrl. A clear bit makes the
     * constructor ignore the argument and use the default. For example, seen = 3 keeps artistName
     * and trackName and leaves the other six fields null whatever was passed.
     */
    public AppleMusicTrackDto(int seen, String artistName, String trackName, String collectionName, String genre, String artworkUrl, String trackViewUrl, String previewUrl, String videoPreviewUrl) {
        if ((seen & 1) == 0) {
            this.artistName = "";
        } else {
            this.artistName = artistName;
        }
        if ((seen & 2) == 0) {
            this.trackName = "";
        } else {
            this.trackName = trackName;
        }
        // From here on an absent field becomes null rather than "", so readers must null-check
        // these six fields.
        if ((seen & 4) == 0) {
            this.collectionName = null;
        } else {
            this.collectionName = collectionName;
        }
        if ((seen & 8) == 0) {
            this.genre = null;
        } else {
            this.genre = genre;
        }
        if ((seen & 16) == 0) {
            this.artworkUrl = null;
        } else {
            this.artworkUrl = artworkUrl;
        }
        if ((seen & 32) == 0) {
            this.trackViewUrl = null;
        } else {
            this.trackViewUrl = trackViewUrl;
        }
        if ((seen & 64) == 0) {
            this.previewUrl = null;
        } else {
            this.previewUrl = previewUrl;
        }
        if ((seen & 128) == 0) {
            this.videoPreviewUrl = null;
        } else {
            this.videoPreviewUrl = videoPreviewUrl;
        }
    }

    /**
     * Intrinsics.areEqual treats two nulls as equal, so absent optional fields on both sides still
     * compare equal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppleMusicTrackDto)) {
            return false;
        }
        AppleMusicTrackDto appleMusicTrackDto = (AppleMusicTrackDto) obj;
        return Intrinsics.areEqual(this.artistName, appleMusicTrackDto.artistName) && Intrinsics.areEqual(this.trackName, appleMusicTrackDto.trackName) && Intrinsics.areEqual(this.collectionName, appleMusicTrackDto.collectionName) && Intrinsics.areEqual(this.genre, appleMusicTrackDto.genre) && Intrinsics.areEqual(this.artworkUrl, appleMusicTrackDto.artworkUrl) && Intrinsics.areEqual(this.trackViewUrl, appleMusicTrackDto.trackViewUrl) && Intrinsics.areEqual(this.previewUrl, appleMusicTrackDto.previewUrl) && Intrinsics.areEqual(this.videoPreviewUrl, appleMusicTrackDto.videoPreviewUrl);
    }

    public final int hashCode() {
        // Starts from artistName's hash times 31 and folds in trackName through
        // HashHelpers.combineString. Each later nullable field adds its hash, or 0 when null, then
        // multiplies by 31 before the next one. Both non-null fields are dereferenced directly.
        int combined = HashHelpers.combineString(this.trackName, this.artistName.hashCode() * 31, 31);
        String collectionName = this.collectionName;
        int hashCode = (combined + (collectionName == null ? 0 : collectionName.hashCode())) * 31;
        String genre = this.genre;
        int hashCode2 = (hashCode + (genre == null ? 0 : genre.hashCode())) * 31;
        String artworkUrl = this.artworkUrl;
        int hashCode3 = (hashCode2 + (artworkUrl == null ? 0 : artworkUrl.hashCode())) * 31;
        String trackViewUrl = this.trackViewUrl;
        int hashCode4 = (hashCode3 + (trackViewUrl == null ? 0 : trackViewUrl.hashCode())) * 31;
        String previewUrl = this.previewUrl;
        int hashCode5 = (hashCode4 + (previewUrl == null ? 0 : previewUrl.hashCode())) * 31;
        String videoPreviewUrl = this.videoPreviewUrl;
        return hashCode5 + (videoPreviewUrl != null ? videoPreviewUrl.hashCode() : 0);
    }

    public final String toString() {
        // The output is built in pieces through helper calls but reads as one string, such as
        // "AppleMusicTrackDto(artistName=A, trackName=B, collectionName=null, …)".
        StringBuilder builder = TextBuilders.begin("AppleMusicTrackDto(artistName=", this.artistName, ", trackName=", this.trackName, ", collectionName=");
        TextBuilders.appendPair(builder, this.collectionName, ", genre=", this.genre, ", artworkUrl=");
        TextBuilders.appendPair(builder, this.artworkUrl, ", trackViewUrl=", this.trackViewUrl, ", previewUrl=");
        return HashHelpers.finishString(builder, this.previewUrl, ", videoPreviewUrl=", this.videoPreviewUrl, ")");
    }
}
