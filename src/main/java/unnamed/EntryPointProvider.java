/*
 * Supplies one of two entry points from the processor's component, chosen by kind. Both
 * processor.component() and Factories.get run again on every invoke, so nothing is cached between
 * calls.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class EntryPointProvider implements Function0<Object> {

    public final byte kind;
    public final Processor processor;

    public EntryPointProvider(Processor processor, byte kind) {
        this.kind = kind;
        this.processor = processor;
    }

    @Override
    public final Object invoke() {
        // Kind 0 yields FeatureEntryPoint, any other kind ServiceEntryPoint; the cast throws if
        // the component is not of that type.
        return switch (this.kind) {
            case 0 -> (FeatureEntryPoint) Factories.get(processor.component());
            default -> (ServiceEntryPoint) Factories.get(processor.component());
        };
    }
}
