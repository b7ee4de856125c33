/*
 * Draws a stack of horizontal lines across the scope and a rectangle marker whose vertical
 * position follows fadeFraction. The lines are shaded with a radial gradient centred on that
 * marker. Each invoke reads the packed width and height from size() and derives the spacing and
 * lengths from them. It then draws eleven lines before the rectangle, so the rectangle is painted
 * over them.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class RingTickPainter implements Function1<Object, Object> {
    public final float fadeFraction;
    public final long startColor;
    public final long endColor;

    public RingTickPainter(float fadeFraction, long startColor, long endColor) {
        this.fadeFraction = fadeFraction;
        this.startColor = startColor;
        this.endColor = endColor;
    }

    @Override
    public final Object invoke(Object scopeArg) {
        DrawScope scope = (DrawScope) scopeArg;
        // Throws NullPointerException right away when the scope is null.
        scope.getClass();
        // The width is clamped to at most 36 dp in pixels; for example, a 300 px wide scope at
        // density 2 gives 72.
        float tickLength = Math.min(Float.intBitsToFloat((int) (scope.size() >> 32)), scope.toPx(36.0f));
        float inset = (Float.intBitsToFloat((int) (scope.size() >> 32)) - tickLength) / 2.0f;
        // One twelfth of the height is used as the vertical spacing between the lines, not as a
        // stroke width.
        float strokeWidth = Float.intBitsToFloat((int) (scope.size() & 0xffffffffL)) / 12.0f;

        // With height 120 the spacing is 10, so fadeFraction 0 puts the marker at y=110 and
        // fadeFraction 1 puts it at y=10.
        float currentRadius = strokeWidth + (Float.intBitsToFloat((int) (scope.size() & 0xffffffffL)) - (strokeWidth * 2.0f)) * (1.0f - this.fadeFraction);
        float highlightRadius = tickLength * 0.15f;

        List<Color> highlightColors = CoroutineBuilders.listOf(new Color[] {new Color(Color.withAlpha(this.startColor, 0.7f)), new Color(Color.withAlpha(this.endColor, 0.2f))});
        // Offsets and sizes are packed as two floats: x in the high 32 bits, y in the low 32 bits
        RadialGradient radialGradient = new RadialGradient(highlightColors, 
            (((long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (scope.size() >> 32)) / 2.0f)) << 32) | (Float.floatToRawIntBits(currentRadius) & 0xFFFFFFFFL), 
            (tickLength - (highlightRadius * 2.0f)) * 3.0f);

        // The line at i=6 spans the full width; the others are shortened by highlightRadius at
        // each end of the centred segment.
        for (int i = 1; i < 12; i++) {
            float angle = i * strokeWidth;
            boolean isMajor = (i == 6);
            float start = isMajor ? 0.0f : inset + highlightRadius;
            float end = isMajor ? Float.intBitsToFloat((int) (scope.size() >> 32)) : (inset + tickLength - highlightRadius);
            DrawScope.drawTick(scope, radialGradient, 
                (((long) Float.floatToRawIntBits(start)) << 32) | (Float.floatToRawIntBits(angle) & 0xFFFFFFFFL), 
                (((long) Float.floatToRawIntBits(end)) << 32) | (Float.floatToRawIntBits(angle) & 0xFFFFFFFFL), 
                scope.toPx(2.0f), 0.0f, 480);
        }

        float tickHeight = tickLength / 2.0f;

        // The rectangle is tickLength wide and half as tall, and it is vertically centred on
        // currentRadius.
        scope.drawRect(this.startColor, 
            (((long) Float.floatToRawIntBits(inset)) << 32) | (Float.floatToRawIntBits(currentRadius - (tickHeight / 2.0f)) & 0xFFFFFFFFL), 
            (((long) Float.floatToRawIntBits(tickLength)) << 32) | (Float.floatToRawIntBits(tickHeight) & 0xFFFFFFFFL), 
            (((long) Float.floatToRawIntBits(scope.toPx(8.0f))) << 32) | (Float.floatToRawIntBits(scope.toPx(6.0f)) & 0xFFFFFFFFL), 
            FillStyle.fill);
        return Unit.INSTANCE;
    }
}
