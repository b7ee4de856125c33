/*
 * Passes the five coefficients straight to Biquad and adds no behaviour of its own.
 */
package unnamed;

/** A section of the equalizer's filter cascade, as PlaybackService names it. */
public final class FilterSection extends Biquad {
    public FilterSection(float b0, float b1, float b2, float a1, float a2) {
        super(b0, b1, b2, a1, a2);
    }
}
