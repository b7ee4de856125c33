package unnamed

/** The navigation route of the my-stations screen. */
object MyStationsRoute
