/*
 * Holds nine render-effect settings: radius, noise, scale, packed size and offset, a tint list and
 * its alpha, an optional mask and a tile mode. Equality, hashing and the text form each walk the
 * fields in declaration order. They use helper routines for the dp radius and the packed long
 * values.
 */
package unnamed;

import java.util.List;

public final class RenderEffectParams {
    public final float blurRadius;
    public final float noiseFactor;
    public final float scale;
    public final long contentSize;
    public final long contentOffset;
    public final List tints;
    public final float tintAlphaModulate;
    public final RenderMask mask;
    public final int blurTileMode;

    public RenderEffectParams(float blurRadius, float noiseFactor, float scale, long contentSize, long contentOffset, List tints, float tintAlphaModulate, RenderMask mask, int blurTileMode) {
        this.blurRadius = blurRadius;
        this.noiseFactor = noiseFactor;
        this.scale = scale;
        this.contentSize = contentSize;
        this.contentOffset = contentOffset;
        this.tints = tints;
        this.tintAlphaModulate = tintAlphaModulate;
        this.mask = mask;
        this.blurTileMode = blurTileMode;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RenderEffectParams)) {
            return false;
        }
        RenderEffectParams params = (RenderEffectParams) other;
        // The float fields use Float.compare, so NaN matches NaN while 0.0f and -0.0f differ. The
        // mask goes through EqualityChecks.areEqual instead of a direct equals call on a value
        // that may be null.
        return DpValue.equalsDp(this.blurRadius, params.blurRadius) && Float.compare(this.noiseFactor, params.noiseFactor) == 0 && Float.compare(this.scale, params.scale) == 0 && PackedSize.sizeEquals(this.contentSize, params.contentSize) && PackedOffset.offsetEquals(this.contentOffset, params.contentOffset) && this.tints.equals(params.tints) && Float.compare(this.tintAlphaModulate, params.tintAlphaModulate) == 0 && EqualityChecks.areEqual(this.mask, params.mask) && this.blurTileMode == params.blurTileMode;
    }

    public final int hashCode() {
        // Starts from the blurRadius hash times 31. Each later step multiplies the running hash by
        // 31 before mixing in the next field.
        int base = LongHashing.mixLong(LongHashing.mixLong(HashingSupport.mixFloat(this.scale, HashingSupport.mixFloat(this.noiseFactor, Float.hashCode(this.blurRadius) * 31, 31), 31), 31, this.contentSize), 31, this.contentOffset);
        int tinted = HashingSupport.mixFloat(this.tintAlphaModulate, (this.tints.hashCode() + base) * 31, 31);
        RenderMask maskValue = this.mask;
        // A null mask adds 0. The sum is then scaled by 961, which is 31 squared, before
        // blurTileMode is added.
        return Integer.hashCode(this.blurTileMode) + ((tinted + (maskValue == null ? 0 : maskValue.hashCode())) * 961);
    }

    public final String toString() {
        // The dp radius and the packed size and offset are formatted through their helpers rather
        // than printed as raw numbers.
        StringBuilder sb = new StringBuilder("RenderEffectParams(blurRadius=");
        sb.append(DpValue.formatDp(this.blurRadius));
        sb.append(", noiseFactor=");
        sb.append(this.noiseFactor);
        sb.append(", scale=");
        sb.append(this.scale);
        sb.append(", contentSize=");
        sb.append(PackedSize.formatSize(this.contentSize));
        sb.append(", contentOffset=");
        sb.append(PackedOffset.formatOffset(this.contentOffset));
        sb.append(", tints=");
        sb.append(this.tints);
        sb.append(", tintAlphaModulate=");
        sb.append(this.tintAlphaModulate);
        sb.append(", mask=");
        sb.append(this.mask);
        sb.append(", progressive=null, blurTileMode=");
        return HashingSupport.appendAndClose(sb, TileModes.describe(this.blurTileMode), ")");
    }
}
