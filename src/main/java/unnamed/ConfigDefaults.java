package unnamed;

public abstract class ConfigDefaults {
    public static final ib0 DEFAULTS = new ib0(984817901, false, LambdaSwitch.LAMBDA_19);
}
