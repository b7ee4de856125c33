// Coil's Extras keys under the code's names. The code types a key as TypedHolder (holding the key's
// default), so they live beside it here rather than in stubs/.
package unnamed

/**
 * The key is one static holder with a null default, shared by every use of PrimaryKeys.key.
 */
object PrimaryKeys {
    @JvmField val key = TypedHolder(null, 0)
}

/** The transition factory key: the loader's crossfade is kept under it. */
object TransitionKeys {
    @JvmField val key = TypedHolder(null, 0)
}
