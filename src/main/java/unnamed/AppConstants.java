/*
 * Sets a zero flag, then calls ConstantsInit.run once at class initialization.
 */
package unnamed;

public abstract class AppConstants extends ConstantsBase {
    public static final int INIT_FLAG;

    static {
        INIT_FLAG = 0;
        ConstantsInit.run();
    }
}
