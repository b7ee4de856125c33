/*
 * Sets up RenderScript resources for blurring incoming frames. An allocation with IO input
 * receives buffers, and a FrameListener holding this renderer is told when one arrives. An
 * intrinsic RGBA blur script reads from that allocation. An output allocation is backed by an
 * ARGB_8888 bitmap of the same padded size. The constructor only binds the script's input and does
 * not run the blur.
 */
package unnamed;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.Type;

public final class BlurRenderer {
    public final ScriptIntrinsicBlur blurScript;
    public boolean frameAvailable;
    public final Allocation inputAllocation;
    public final Allocation outputAllocation;
    public final Bitmap outputBitmap;
    public final long packedSize;
    public final RenderScript renderScript;
    public final EventChannel frameChannel;

    public BlurRenderer(RenderScript renderScript, long packedSize) {
        // Calling getClass on a null reference throws NullPointerException, so this and the later
        // getClass calls fail fast on null.
        renderScript.getClass();
        this.renderScript = renderScript;
        this.packedSize = packedSize;
        this.frameChannel = ChannelFactory.create(-1, 6, null);
        // The packed size holds the width in the upper and the height in the lower 32 bits.
        int width = (int) (packedSize >> 32);
        int height = (int) (packedSize & 0xffffffffL);
        // Each dimension is enlarged by its own remainder mod 4, e.g. width 1082 becomes 1084 and
        // height 1081 becomes 1082; the bitmap below must use the same sizes.
        int widthRemainder = width % 4;
        Allocation allocationCreateTyped = Allocation.createTyped(renderScript, new Type.Builder(renderScript, Element.U8_4(renderScript)).setX(widthRemainder + width).setY((height % 4) + height).create(), Allocation.USAGE_SCRIPT | Allocation.USAGE_IO_INPUT);
        allocationCreateTyped.getClass();
        this.inputAllocation = allocationCreateTyped;
        // The listener gets this renderer so it can reach its fields when the producer queues a
        // frame.
        this.inputAllocation.setOnBufferAvailableListener(new FrameListener(this));
        this.outputBitmap = Bitmap.createBitmap(widthRemainder + width, (height % 4) + height, Bitmap.Config.ARGB_8888);
        Allocation allocationCreateFromBitmap = Allocation.createFromBitmap(renderScript, this.outputBitmap);
        allocationCreateFromBitmap.getClass();
        this.outputAllocation = allocationCreateFromBitmap;
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        scriptIntrinsicBlur.getClass();
        this.blurScript = scriptIntrinsicBlur;
        // The output allocation is not passed to the script here.
        this.blurScript.setInput(this.inputAllocation);
    }
}
