/*
 * Immutable record of a finished image load: the image, its request, the data source, two cache
 * keys and two flags. equals and hashCode both cover all seven fields, and toString lists them in
 * declaration order.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SuccessResult implements ImageResult {
   public final Image image;
   public final ImageRequest request;
   public final ImageDataSource dataSource;
   /**
    * May be null, and a null key hashes as 0.
    */
   public final CacheKey memoryCacheKey;
   /**
    * May be null, and a null key hashes as 0.
    */
   public final String diskCacheKey;
   public final boolean isSampled;
   public final boolean isPlaceholderCached;

   public SuccessResult(Image image, ImageRequest request, ImageDataSource dataSource, CacheKey memoryCacheKey, String diskCacheKey, boolean isSampled, boolean isPlaceholderCached) {
      this.image = image;
      this.request = request;
      this.dataSource = dataSource;
      this.memoryCacheKey = memoryCacheKey;
      this.diskCacheKey = diskCacheKey;
      this.isSampled = isSampled;
      this.isPlaceholderCached = isPlaceholderCached;
   }

   @Override
   public final Image getImage() {
      return this.image;
   }

   @Override
   public final ImageRequest getRequest() {
      return this.request;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof SuccessResult)) {
         return false;
      }
      SuccessResult result = (SuccessResult) other;
      if (!Intrinsics.areEqual(this.image, result.image)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.request, result.request)) {
         return false;
      }
      // The data source is compared by reference, not with equals.
      if (this.dataSource != result.dataSource) {
         return false;
      }
      if (!Intrinsics.areEqual(this.memoryCacheKey, result.memoryCacheKey)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.diskCacheKey, result.diskCacheKey)) {
         return false;
      }
      if (this.isSampled != result.isSampled) {
         return false;
      }
      return this.isPlaceholderCached == result.isPlaceholderCached;
   }

   @Override
   public final int hashCode() {
      // Each step multiplies the running value by 31 before adding the next field's hash. image,
      // request and dataSource are dereferenced directly, so hashCode needs them non-null.
      int imageHash = this.image.hashCode() * 31;
      int requestHash = (this.request.hashCode() + imageHash) * 31;
      int sourceHash = (this.dataSource.hashCode() + requestHash) * 31;
      CacheKey memoryCacheKey = this.memoryCacheKey;
      int memoryKeyHash = (sourceHash + (memoryCacheKey == null ? 0 : memoryCacheKey.hashCode())) * 31;
      String diskCacheKey = this.diskCacheKey;
      // HashHelper.addBoolean takes the running value, 31 and isSampled. isPlaceholderCached is
      // then added without a further multiply.
      int combined = HashHelper.addBoolean((memoryKeyHash + (diskCacheKey != null ? diskCacheKey.hashCode() : 0)) * 31, 31, this.isSampled);
      return Boolean.hashCode(this.isPlaceholderCached) + combined;
   }

   @Override
   public final String toString() {
      return "SuccessResult(image=" + this.getImage() + ", request=" + this.getRequest() + ", dataSource=" + this.dataSource + ", memoryCacheKey=" + this.memoryCacheKey + ", diskCacheKey=" + this.diskCacheKey + ", isSampled=" + this.isSampled + ", isPlaceholderCached=" + this.isPlaceholderCached + ")";
   }
}
