/*
 * Exposes an integer default that the static initializer fixes at zero.
 */
package unnamed;

public abstract class Defaults {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        int value = ConstantSource.VALUE;
    }
}
