package unnamed

import android.content.Context

/** The now-playing widget as kind 19 names it: a is the widget, b(context, info) updates it. */
typealias fv5 = NowPlayingWidget
typealias xi3 = WidgetRef

val fv5.a get() = this

suspend fun fv5.b(context: Context, info: xi3) = update(context, info)
