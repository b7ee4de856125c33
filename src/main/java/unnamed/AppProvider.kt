/*
 * Two lazy providers in one class, chosen by tag. Tag 23 returns the application's appScope, which
 * ComponentBindings.inject fills from okHttpClientProvider. Every other tag wraps the call factory
 * that the owner provider returns.
 */
package unnamed

import okhttp3.Call
import ru.evnotec.mobile.RadioXApplication

/** The image loader's lazy providers: the application's OkHttp client (tag 23), and the network client over another provider's call factory (tag 16). */
class AppProvider(private val owner: Any, private val tag: Byte) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (tag.toInt()) {
        // Any tag but 23 takes the other branch, so tag 16 does and so would any unlisted tag.
        23 -> (owner as RadioXApplication).appScope
        else -> CallFactoryNetworkClient((owner as () -> Any?)() as Call.Factory)
    }
}
