/*
 * Turns the server setting into a base URL and keeps the current one in two places: a volatile
 * companion field and a StateFlow. ServerConfigCollector passes every emitted config to resolve,
 * which updates both. resolveUrl then resolves station logos against the flow's base URL.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/** The server the app talks to. */
data class ServerConfig(val baseUrl: String) {
    companion object {
        const val DEFAULT_URL = "http://127.0.0.1:8080"

        /** The config a `server` setting names: its value is the base URL, blank for the default. */
        @JvmStatic
        fun fromSetting(value: String?) = ServerConfig((value?.takeIf { it.isNotBlank() } ?: DEFAULT_URL).trim().trimEnd('/'))

        /** The config the settings name. */
        @JvmStatic
        fun of(settings: Preferences) = fromSetting(settings[SettingsRepository.ServerKey])
    }
}

/** Holds the current server config and resolves server-relative addresses against it. */
open class ServerConfigResolver {
    /**
     * Starts from the companion's current config, so a resolver created after an earlier resolve
     * begins with that config.
     */
    @JvmField val serverConfig = MutableStateFlow(current)

    /** Makes config current; the API calls that follow go to its base URL. */
    fun resolve(config: ServerConfig): Any {
        // Both holders are updated: code reading the companion and collectors of the flow see the
        // same config.
        current = config
        serverConfig.value = config
        return Unit
    }

    /** The station's logo as an absolute URL, or null without one. */
    fun resolveUrl(station: Station): String? {
        val logo = station.logo?.takeIf { it.isNotBlank() } ?: return null
        return (serverConfig.value.baseUrl + "/").toHttpUrlOrNull()?.resolve(logo)?.toString() ?: logo
    }

    fun resolveServer(station: Station) = resolveUrl(station)

    fun toMediaId(station: Station) = resolveUrl(station)

    companion object {
        @JvmStatic
        @Volatile
        var current = ServerConfig.fromSetting(null)
    }
}

class IdResolver : ServerConfigResolver()

/** Makes each server config the flow gives current, through the reference to the resolver's resolve (DispatchFunction 10). */
class ServerConfigCollector(resolver: ServerConfigResolver) : FlowCollector<Any?> {
    /**
     * A bound reference to this resolver's resolve. Invoking it with an emitted value makes that
     * value the current config.
     */
    private val resolve = DispatchFunction(1, resolver, ServerConfigResolver::class.java, "resolve", "resolve(Lunnamed/ServerConfig;)Ljava/lang/Object;", 0, 10)

    override suspend fun emit(value: Any?) {
        resolve.invoke(value)
    }
}
