/*
 * Holds one shared composable lambda built from a constant key and LAMBDA_19.
 */
package unnamed;

public abstract class ConfigDefaults {
    public static final ComposableLambdaImpl DEFAULTS = new ComposableLambdaImpl(984817901, false, LambdaSwitch.LAMBDA_19);
}
