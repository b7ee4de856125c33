/*
 * Tracks two boolean flags for a search screen and runs data collection through a MutationGuard.
 * isActive reports whether either flag is set. collectData wires a StateCollector into a
 * MutateBlock and runs it inside a scope, passing the caller's continuation.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class SearchStateHolder {
    public PendingJob job;
    public final MutationGuard repository;
    public final StateFlags flags;

    public SearchStateHolder(MutationGuard repository) {
        this.repository = repository;
        // StateFlags starts from FALSE. clearFlags resets only the secondary flag, so isActive
        // stays true while primary is set.
        this.flags = new StateFlags(Boolean.FALSE);
    }

    public final void clearFlags() {
        Boolean value = Boolean.FALSE;
        this.flags.secondary.setValue(value);
    }

    public final boolean isActive() {
        StateFlags flags = this.flags;
        // The primary flag is checked first; the secondary one is read only when primary is false.
        return (Boolean) flags.primary.getValue() || (Boolean) flags.secondary.getValue();
    }

    public final Object collectData(MutationMode input, ArityFunction delegate) {
        StateUpdateLambda update = new StateUpdateLambda(this, null, (byte) 1);
        StateCollector collector = new StateCollector(this, update, input, null);
        MutationGuard repository = this.repository;
        repository.getClass();
        // The block is built around the repository and the collector that owns the update lambda.
        // If it suspends, the suspension marker is returned unchanged so the caller suspends too;
        // otherwise the result is replaced by Unit.
        Object result = Scopes.runScoped(new MutateBlock(input, repository, collector, null, (byte) 1), delegate);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
