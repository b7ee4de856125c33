package unnamed

/** The state of a message host (SnackbarHostState): the message shown now, or null. */
class ItemStateHolder {
    @JvmField val state = qa3(null)
}
