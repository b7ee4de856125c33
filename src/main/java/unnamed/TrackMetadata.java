/*
 * Mutable holder of title, artist and tags with value equality over all three fields, each of
 * which may be null. Because the fields are mutable, changing one changes equals and hashCode, so
 * an instance must not be mutated while it sits in a hash-based collection.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class TrackMetadata {
    public String title;
    public String artist;
    public List tags;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrackMetadata)) {
            return false;
        }
        TrackMetadata trackMetadata = (TrackMetadata) obj;
        return Objects.equals(this.title, trackMetadata.title) && Objects.equals(this.artist, trackMetadata.artist) && Objects.equals(this.tags, trackMetadata.tags);
    }

    public final int hashCode() {
        // Objects.hash over title, artist and tags keeps hashCode in step with the three fields
        // equals compares.
        return Objects.hash(this.title, this.artist, this.tags);
    }
}
