// kotlin.Result's throwOnFailure under its R8 name.
package unnamed;

public final class w63 extends ResultKt {
    public static void K(Object result) {
        throwOnFailure(result);
    }
}
