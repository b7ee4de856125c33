/*
 * Sets a decoder's target size once the image header is read, shrinking both sides by the same
 * whole-number divisor.
 */
package unnamed;

import android.graphics.ImageDecoder;

public final class DownsampleListener implements ImageDecoder.OnHeaderDecodedListener
{
    public final short sampleFactor;
    
    public DownsampleListener(final int sampleFactor) {
        this.sampleFactor = (short)sampleFactor;
    }
    
    @Override
    public final void onHeaderDecoded(final ImageDecoder imageDecoder, final ImageDecoder.ImageInfo imageInfo, final ImageDecoder.Source source) {
        imageDecoder.setAllocator(1);
        // Example: 4000 x 3000 with sampleFactor 500 gives divisor 3000 / 500 = 6 and a target of
        // 666 x 500; if the shorter side is under sampleFactor, the divisor is 1 and the size is
        // kept.
        final int max = Math.max(1, Math.min(imageInfo.getSize().getWidth(), imageInfo.getSize().getHeight()) / this.sampleFactor);
        imageDecoder.setTargetSize(imageInfo.getSize().getWidth() / max, imageInfo.getSize().getHeight() / max);
    }
}
