package unnamed;

public abstract class AppConstants extends qt3 {
    public static final int INIT_FLAG;

    static {
        INIT_FLAG = 0;
        p73.o();
    }
}
