package unnamed

/** The theme the app shows: the system's, light or dark (SwitchLambda 11 labels them). */
enum class ThemeMode { SYSTEM, LIGHT, DARK }
