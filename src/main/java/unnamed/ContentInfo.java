/*
 * Immutable record of a content item's start and end values, live flag, media item and content id.
 */
package unnamed;

import androidx.media3.common.MediaItem;

public final class ContentInfo {
   /**
    * Placeholder with both times at Long.MIN_VALUE + 1, not live, MediaItem.NONE and a fixed id
    * string.
    */
   public static final ContentInfo unknown = new ContentInfo(-9223372036854775807L, -9223372036854775807L, false,
         MediaItem.NONE, "UNKNOWN_CONTENT_ID");
   public final long startUs;
   public final long endUs;
   public final boolean isLive;
   public final MediaItem format;
   public final String contentId;

   public ContentInfo(long startUs, long endUs, boolean isLive, MediaItem format, String contentId) {
      this.startUs = startUs;
      this.endUs = endUs;
      this.isLive = isLive;
      this.format = format;
      this.contentId = contentId;
   }
}
