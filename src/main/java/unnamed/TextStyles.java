/*
 * Holds four static composable blocks, each built with a fixed key and its own lambda, plus
 * per-instance styles.
 */
package unnamed;

public abstract class TextStyles {
    public static final ComposableBlock display = new ComposableBlock(1572298241, false, LambdaSwitch.LAMBDA_6);
    public static final ComposableBlock large = new ComposableBlock(-546752734, false, LambdaSwitch.LAMBDA_5);
    public static final ComposableBlock small = new ComposableBlock(-489887388, false, LambdaSwitch.LAMBDA_4);
    public static final ComposableBlock medium = new ComposableBlock(1629163587, false, LambdaSwitch.LAMBDA_7);
    public final TextStyleState titleLarge = new TextStyleSpec();
    /**
     * bodyMedium is the same object as titleLarge, not a copy.
     */
    public final TextStyleState bodyMedium = titleLarge;
}
