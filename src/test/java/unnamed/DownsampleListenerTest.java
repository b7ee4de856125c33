/*
 * Encodes a blank RGB PNG of a given size with ImageIO, then decodes it through ImageDecoder with
 * a DownsampleListener and checks the decoded size. A larger image is scaled so its shorter side
 * matches the factor, keeping its aspect ratio. A smaller image keeps its size.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownsampleListenerTest {

    private static Bitmap decode(int width, int height, int sampleFactor) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", png);
        ImageDecoder.Source source = ImageDecoder.createSource(ByteBuffer.wrap(png.toByteArray()));
        return ImageDecoder.decodeBitmap(source, new DownsampleListener(sampleFactor));
    }

    @Test
    public void shorterSideIsScaledDownToTheSampleFactor() throws Exception {
        // 400 by 300 with factor 100: the shorter side 300 becomes 100, a third of its size, so
        // the width 400 becomes 133.
        Bitmap bitmap = decode(400, 300, 100);
        assertEquals(133, bitmap.getWidth());
        assertEquals(100, bitmap.getHeight());
    }

    @Test
    public void imageSmallerThanTheSampleFactorKeepsItsSize() throws Exception {
        // Both sides are already under 100, so no scaling happens.
        Bitmap bitmap = decode(40, 30, 100);
        assertEquals(40, bitmap.getWidth());
        assertEquals(30, bitmap.getHeight());
    }
}
