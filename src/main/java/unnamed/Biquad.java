/*
 * Holds one filter section's five coefficients as final fields, so a section's response cannot
 * change once it is built.
 */
package unnamed;

/** One second-order filter section: feed-forward gains b0, b1, b2 and feedback gains a1, a2 (a0 is 1). */
public class Biquad {
    public final float b0;
    public final float b1;
    public final float b2;
    public final float a1;
    public final float a2;

    public Biquad(float b0, float b1, float b2, float a1, float a2) {
        this.b0 = b0;
        this.b1 = b1;
        this.b2 = b2;
        this.a1 = a1;
        this.a2 = a2;
    }
}
