package unnamed

/** The theme the app shows: the system's, light or dark (SwitchLambda 11 labels them). */
enum class od5 { SYSTEM, LIGHT, DARK }

typealias ThemeMode = od5
