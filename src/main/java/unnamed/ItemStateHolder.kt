/*
 * Holds one snapshot state that starts at null, whichever constructor builds it.
 */
package unnamed

/** The state of a message host (SnackbarHostState): the message shown now, or null. */
class ItemStateHolder {
    @JvmField val state = SnapshotMutableStateImpl(null)

    /** A view host's holder over its scope and the property it reads. */
    constructor()
    constructor(scope: HostScope, reader: PropertyReader)
}
