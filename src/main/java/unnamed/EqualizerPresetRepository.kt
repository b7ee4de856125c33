package unnamed

/** The equalizer presets; store is the eq_presets DAO that renames go through. */
class EqualizerPresetRepository(@JvmField val store: EqPresetsDao)
