package unnamed

/** The screen's callback the account cards call with a page to open (the scrobbling sign-in page). */
interface AuthCallback : (Any?) -> Any?
