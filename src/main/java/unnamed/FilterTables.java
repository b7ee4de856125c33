/*
 * Holds a static table and allows no instances; its length sets how many gains the preset
 * repository parses.
 */
package unnamed;

/** The equalizer's twelve band centre frequencies in Hz, as CoefficientFilter walks them (indices 0 to 11). */
public final class FilterTables {
    public static final float[] frequencies = {31F, 63F, 125F, 250F, 500F, 1000F, 2000F, 4000F, 8000F, 12000F, 16000F, 20000F};

    private FilterTables() {
    }
}
