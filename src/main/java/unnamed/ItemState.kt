package unnamed

/** One item a fading item list shows: its key and its content (FadeInFadeOutAnimationItem). */
class ItemState(@JvmField val key: Any?, @JvmField val content: ComposableLambdaImpl)
